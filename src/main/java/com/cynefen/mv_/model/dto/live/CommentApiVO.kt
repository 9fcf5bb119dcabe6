/*
 * Response wrapper adding a single, possibly null comment to BaseValue.
 */
package com.cynefen.mv_.model.dto.live

import com.cynefen.mv_.model.dto.api.BaseValue

class CommentApiVO : BaseValue() {
    var comment: Comment? = null
}
