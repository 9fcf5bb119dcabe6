package com.cynefen.mv_.view

import com.cynefen.mv_.model.dto.connection.tag.TagMessage

/**
 * The tag-messages screen (TagsMessageActivity) as its adapter/presenter (TagMessageAdapter)
 * drives it.
 */
interface TagView : MessageView {
    fun showMessages(list: MutableList<TagMessage>?)
    fun showError(error: String)
    fun showEmpty()
    fun openCareer(uid: String)
}
