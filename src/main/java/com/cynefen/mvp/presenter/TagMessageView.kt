package com.cynefen.mvp.presenter

import com.cynefen.mv_.model.dto.connection.tag.TagMessage
import com.cynefen.mv_.common.view.LoadingView

/**
 * The tag-messages presenter (TagMessageAdapter) as TagsMessageActivity and the message rows use
 * it; LoadingView's onSuccess marks all loaded messages read.
 */
interface TagMessageView : LoadingView {
    fun refresh()
    fun loadMore()
    fun onMessageClick(message: TagMessage?)
    fun markRead(message: TagMessage?)
}
