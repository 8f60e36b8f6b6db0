/*
 * No properties are declared on RespUserSearch, so it holds nothing.
 */
package com.talnenia.connect.model.friends

class RespUserSearch
