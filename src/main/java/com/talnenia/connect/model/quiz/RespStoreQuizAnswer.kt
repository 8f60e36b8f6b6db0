/*
 * RespStoreQuizAnswer declares no fields and keeps no data at all.
 */
package com.talnenia.connect.model.quiz

class RespStoreQuizAnswer
