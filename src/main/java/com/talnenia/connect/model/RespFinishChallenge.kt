/*
 * RespFinishChallenge has no properties, so any instance is empty of data.
 */
package com.talnenia.connect.model

class RespFinishChallenge
