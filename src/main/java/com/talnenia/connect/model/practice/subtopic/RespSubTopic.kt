/*
 * RespSubTopic declares no fields and holds no values at all.
 */
package com.talnenia.connect.model.practice.subtopic

class RespSubTopic
