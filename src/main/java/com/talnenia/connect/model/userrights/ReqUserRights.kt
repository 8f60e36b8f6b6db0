/*
 * Rights query: organisation, platform, user, integer role and a type string.
 */
package com.talnenia.connect.model.userrights

data class ReqUserRights(
    var orgId: String? = null,
    var platform: String? = null,
    var userId: String? = null,
    var role: Int? = null,
    var type: String? = null
)
