/*
 * RespAttempList carries no fields, so an instance is empty of data.
 */
package com.talnenia.connect.model.quizmodel

class RespAttempList
