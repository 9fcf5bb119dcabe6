/*
 * Carries a uid, a message and a relation string as an immutable value with data-class equality.
 */
package com.cynefen.mv_.model.dto.connection

data class FriendsPostApiVO(
    val uid: String,
    val message: String,
    val relation: String
)
