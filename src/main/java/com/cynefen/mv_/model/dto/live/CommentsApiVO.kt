package com.cynefen.mv_.model.dto.live

import com.cynefen.mv_.model.dto.api.BaseValue

/**
 * Answer of a live's comment list (LiveApi.fetchComments).
 */
class CommentsApiVO : BaseValue() {
    var comments: List<Comment>? = null
}
