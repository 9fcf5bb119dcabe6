/*
 * Push value naming a live and one of its comments by id.
 */
package com.cynefen.mv_.model.dto.live

import com.cynefen.mv_.model.dto.api.BasePushValue

class CommentDelete: BasePushValue() {
    var liveId: String? = null
    var commentId: String? = null
}
