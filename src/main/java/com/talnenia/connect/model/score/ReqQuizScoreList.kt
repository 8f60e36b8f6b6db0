/*
 * ReqQuizScoreList declares no properties and so stores nothing.
 */
package com.talnenia.connect.model.score

class ReqQuizScoreList
