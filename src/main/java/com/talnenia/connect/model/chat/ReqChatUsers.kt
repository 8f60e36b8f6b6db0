/*
 * ReqChatUsers is a class with an empty body and no state.
 */
package com.talnenia.connect.model.chat

class ReqChatUsers
