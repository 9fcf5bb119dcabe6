package com.cynefen.mv_.view

import com.cynefen.mv_.model.dto.connection.tag.TagMessage

/**
 * Single tags are added and removed by string, while showTags takes a whole TagMessage list.
 */
interface TagView : MessageView {
    fun clearTags()
    fun addTag(tag: String)
    fun showTags(tags: List<TagMessage>)
    fun removeTag(tag: String)
}
