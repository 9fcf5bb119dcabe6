/*
 * Declares a single call that shows or hides a loading indicator.
 */
package com.cynefen.mv_.live.view2

import com.cynefen.mv_.view.MessageView

interface LiveLoadingView : MessageView {
    fun showLoading(show: Boolean)
}
