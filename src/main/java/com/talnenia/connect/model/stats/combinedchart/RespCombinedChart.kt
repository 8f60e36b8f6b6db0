/*
 * RespCombinedChart declares no properties and holds nothing at all.
 */
package com.talnenia.connect.model.stats.combinedchart

class RespCombinedChart
