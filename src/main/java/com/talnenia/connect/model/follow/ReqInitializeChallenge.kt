/*
 * Holds challenge and practicable identifiers in mutable fields that all start null.
 */
package com.talnenia.connect.model.follow

data class ReqInitializeChallenge(

    var challengeId: String? = null,

    var practicableType: String? = null,

    var practicableId: String? = null
)
