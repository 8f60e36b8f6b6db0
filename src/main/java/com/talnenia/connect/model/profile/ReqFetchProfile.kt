/*
 * ReqFetchProfile is a class with no properties and no data.
 */
package com.talnenia.connect.model.profile

class ReqFetchProfile
