/*
 * Declares ReqFInshChallenge, a class without properties, so it holds no data.
 */
package com.talnenia.connect.model

class ReqFInshChallenge
