/*
 * Intent-handling view that shows a message, switches content on and off, and toggles an empty
 * view.
 */
package com.cynefen.mv_.live.view

import com.cynefen.mv_.common.view.IntentView

interface LiveListView : IntentView {

    fun showMessage(title: String, message: String)

    fun hideContent()

    fun showContent()

    fun showEmptyView()

    fun hideEmptyView()
}
