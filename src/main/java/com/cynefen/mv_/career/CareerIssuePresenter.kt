/*
 * Combines loading and intent handling with keyword setting and closing.
 */
package com.cynefen.mv_.career

import com.cynefen.mv_.common.view.IntentView
import com.cynefen.mv_.common.view.LoadingView

interface CareerIssuePresenter : LoadingView, IntentView {

    fun setKeyword(keyword: String?)

    fun close()
}
