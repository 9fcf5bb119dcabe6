/*
 * Keeps a page url and title and maps LiveListView's callbacks onto a BaseContractView;
 * hideEmptyView, showContent and showEmptyView act only while both are non-empty.
 */
package com.cynefen.mv_.webview.share

import android.content.Intent
import android.text.TextUtils
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.mv_.live.view.LiveListView
import com.cynefen.mv_.base.contract.BaseContractView
import com.cynefen.ui.activity.webview.WebViewActivity

/**
 * 分享WebView
 */
class WebViewSharePresenter(private val view : BaseContractView) : LiveListView {
    private var title: String? = null
    private var url: String? = null

    override fun handleIntent(intent: Intent?) {
        // If the intent or its extra is null, url becomes an empty string, so the cast below
        // always sees a String.
        url = intent?.getStringExtra(WebViewActivity.EXTRA_URL) ?: ""
        view.showMessage(url as String)
    }

    override fun hideEmptyView() {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
            view.showLoading()
        }
    }

    override fun showContent() {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
            // The title is formatted into the text_share_webview_content string resource to build
            // the dialog body.
            val html = CynefenApplication.getInstance().getString(R.string.text_share_webview_content, title)
            view.showDialog(title!!, html, url!!)
        }
    }

    override fun showEmptyView() {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
            view.showErrorMessage(url!!)
        }
    }

    override fun hideContent() {
        view.finish()
    }

    /**
     * This is the only place title is set, and the url passed here replaces any url read from the
     * intent.
     */
    override fun showMessage(url: String, title: String) {
        this.url = url
        this.title = title
    }
}
