/*
 * ReqFinishQuiz declares no properties and holds no state at all.
 */
package com.talnenia.connect.model.quiz

class ReqFinishQuiz
