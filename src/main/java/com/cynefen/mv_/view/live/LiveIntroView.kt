/*
 * View contract for a live intro: shows title and content or an empty state, refreshes, and
 * signals done.
 */
package com.cynefen.mv_.view.live

import com.cynefen.mv_.view.MessageView

/**
 * View standard
 *
 */
interface LiveIntroView : MessageView {
    fun refresh()
    fun showEmpty()
    fun onDone()
    fun showTitle(title: String)
    fun showContent(content: String)
}
