/*
 * RespWebChart has no fields, so its instances carry no data.
 */
package com.talnenia.connect.model.stats.webchartstats

class RespWebChart
