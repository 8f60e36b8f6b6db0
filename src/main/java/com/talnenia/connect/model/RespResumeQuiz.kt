/*
 * A property-less class: RespResumeQuiz instances hold no state at all.
 */
package com.talnenia.connect.model

class RespResumeQuiz
