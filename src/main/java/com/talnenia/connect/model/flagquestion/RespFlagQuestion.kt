/*
 * A class with no members: RespFlagQuestion stores no values.
 */
package com.talnenia.connect.model.flagquestion

class RespFlagQuestion
