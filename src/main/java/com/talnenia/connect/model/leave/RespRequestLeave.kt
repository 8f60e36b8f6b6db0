/*
 * RespRequestLeave carries no fields, so its instances contain no data.
 */
package com.talnenia.connect.model.leave

class RespRequestLeave
