/*
 * RespSelfRegister is an empty class that stores no data.
 */
package com.talnenia.connect.model.selfonboarding

class RespSelfRegister
