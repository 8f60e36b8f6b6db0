/*
 * Reply that lists RightItem entries under the key "right".
 */
package com.talnenia.connect.model.userrights

data class RespUserRights(
    val right: List<RightItem>? = null
)
