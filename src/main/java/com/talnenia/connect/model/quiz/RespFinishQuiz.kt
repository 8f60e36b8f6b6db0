/*
 * RespFinishQuiz has no properties, so an instance carries nothing.
 */
package com.talnenia.connect.model.quiz

class RespFinishQuiz
