/*
 * Holds one id string; as a plain class, two instances with the same id are not equal.
 */
package com.talnenia.connect.utils.events

class CourseEvent(val id: String)
