/*
 * Callback through which a list row reports the position that was tapped.
 */
package com.talnenia.connect.utils

interface ChapterSelectListner {
    fun click(pos: Int)
}
