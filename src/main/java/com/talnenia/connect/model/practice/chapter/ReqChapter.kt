/*
 * ReqChapter declares no properties, so its instances hold no data.
 */
package com.talnenia.connect.model.practice.chapter

class ReqChapter
