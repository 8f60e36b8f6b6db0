/*
 * ReqOtherUser has no fields, leaving every instance without data.
 */
package com.talnenia.connect.model.otheruser

class ReqOtherUser
