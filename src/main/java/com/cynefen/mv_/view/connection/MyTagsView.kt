package com.cynefen.mv_.view.connection

import com.cynefen.mv_.model.dto.connection.tag.Tag
import com.cynefen.mv_.view.MessageView

/**
 * The "my tags" screen (MyTagsActivity) as its presenter drives it: the user's own tags, the tags
 * the user may be interested in, the add and delete dialogs, the intention line and the unread
 * tag-message banner.
 */
interface MyTagsView : MessageView {
    fun showTags(tags: List<Tag>)
    fun showSelectedTags(tags: List<Tag>)
    /** Opens the dialog for a new tag's name. */
    fun loadTags()
    /** Asks whether to delete the tag with this id. */
    fun addTag(tid: String)
    /** Shows the intention the interested tags are for. */
    fun removeTag(intent: String)
    /** The own tags changed. */
    fun clearTags()
    /** The interested tags changed. */
    fun submitTags()
    fun selectTag(count: Long?)
    /** Offers to invite friends (a WeChat Moments share) to tag the user. */
    fun cancelTags()
}
