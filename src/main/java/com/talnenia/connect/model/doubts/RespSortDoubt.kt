/*
 * RespSortDoubt is declared with no body and holds nothing at all.
 */
package com.talnenia.connect.model.doubts

class RespSortDoubt
