/*
 * Drives a WebViewView from intent data and page details. handleIntent takes the URL from the
 * intent and has the view load it. setUrlAndTitle later stores both the URL and the title. reload,
 * share and openInBrowser return without acting until both are non-empty, and otherwise forward to
 * the view. share first builds a text from a string resource and the title.
 */
package com.cynefen.mv_.presenter.share.impl

import android.content.Intent
import android.text.TextUtils
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.mv_.presenter.share.SharePresenter
import com.cynefen.mv_.view.share.WebViewView
import com.cynefen.ui.activity.webview.WebViewActivity

/**
 * Implementation of Presenter view Share
 *
 */
class SharePresenterImpl(private val view: WebViewView) : SharePresenter {

    private var url: String? = null
    /**
     * Stays null until setUrlAndTitle runs, because handleIntent sets only the URL.
     */
    private var title: String? = null

    override fun handleIntent(intent: Intent?) {
        // A null intent or a missing extra gives an empty string, and that empty string is still
        // passed to loadUrl.
        url = intent?.getStringExtra(WebViewActivity.EXTRA_URL) ?: ""
        view.loadUrl(url!!);

    }

    override fun reload() {
        // TextUtils.isEmpty is true for null as well, so once this check passes the non-null
        // assertions below hold; the same check guards share and openInBrowser.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            return;
        }
        view.reload();
    }

    override fun share() {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            return;
        }
        val app = CynefenApplication.getInstance();
        // The title is passed as the format argument of the resource string, and the result goes
        // to the view as the extra text beside the title and URL.
        val shareTitle = app.getString(R.string.text_share_webview_content, title)
        view.share(title!!, shareTitle, url!!);
    }

    override fun openInBrowser() {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            return;
        }
        view.openInBrowser(url!!);
    }


    override fun setUrlAndTitle(url: String, title: String) {
        this.url = url;
        this.title = title;
    }

    override fun close() {
        view.finish();
    }
}
