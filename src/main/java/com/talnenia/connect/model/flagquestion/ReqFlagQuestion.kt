/*
 * ReqFlagQuestion declares no fields and keeps no state at all.
 */
package com.talnenia.connect.model.flagquestion

class ReqFlagQuestion
