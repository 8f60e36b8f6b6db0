/*
 * No fields are declared in RespAttendanceBatch; its instances carry no values.
 */
package com.talnenia.connect.model.attendance

class RespAttendanceBatch
