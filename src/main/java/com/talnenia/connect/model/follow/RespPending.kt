/*
 * RespPending has an empty body and keeps no state at all.
 */
package com.talnenia.connect.model.follow

class RespPending
