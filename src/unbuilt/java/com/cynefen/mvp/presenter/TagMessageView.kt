package com.cynefen.mvp.presenter

import com.cynefen.mv_.model.dto.connection.tag.TagMessage
import com.cynefen.mv_.presenter.common.LoadingView

/**
 * An empty tag result gets its own callback, onTagsEmpty, apart from onTagsLoaded.
 */
interface TagMessageView : LoadingView {
    fun onTagsLoaded()
    fun onTagsEmpty()
    fun onTagMessageAdded(message: TagMessage)
    fun onTagMessageRemoved(message: TagMessage)
}
