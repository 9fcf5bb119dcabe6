/*
 * View contract for tag messages: refresh, show one tag or a TagMessage list, or show an error.
 */
package com.cynefen.mv_.view

import com.cynefen.mv_.model.dto.connection.tag.TagMessage

/**
 * View standard
 *
 */
interface TagsMessageView : BaseView {
    fun refresh()
    fun showTag(tag: String)
    fun showTags(tags: List<TagMessage>)
    fun showError(message: String)
}
