/*
 * RespFinishPracticeAttempt has no properties and so carries no data.
 */
package com.talnenia.connect.model.practice

class RespFinishPracticeAttempt
