/*
 * RespCoursePackage declares no members and stores no values at all.
 */
package com.talnenia.connect.model.subscription.coursepackage

class RespCoursePackage
