/*
 * ReqStoreChallenge defines no properties and therefore stores no data.
 */
package com.talnenia.connect.model.follow

class ReqStoreChallenge
