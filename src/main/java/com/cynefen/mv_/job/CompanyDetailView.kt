/*
 * Company detail screen contract: loading, intent handling and sharing, plus tab selection and
 * content visibility.
 */
package com.cynefen.mv_.job

import com.cynefen.mv_.common.view.IntentView
import com.cynefen.mv_.common.view.LoadingView

interface CompanyDetailView : LoadingView, IntentView, ShareTargetView {

    fun showTab(tab: Int)

    fun isReady(): Boolean

    fun showContent()

    fun hideContent()
}
