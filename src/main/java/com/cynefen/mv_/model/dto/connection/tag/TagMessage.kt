package com.cynefen.mv_.model.dto.connection.tag

import com.cynefen.mv_.model.dto.connection.Friend

/**
 * A tag message: a friend added tags to the user (ADD) or agreed with the user's tags (AGREE); createdAt is the paging cursor.
 */
class TagMessage(var id: String? = null,
                 var type: Int? = null,
                 var read: Boolean? = null,
                 var from: Friend? = null,
                 var tags: List<String>? = null,
                 var createdAt: Long? = null) {
    companion object {
        const val ADD = 1
        const val AGREE = 2
    }
}
