/*
 * View contract driven by SharePresenterImpl: reload or load a URL, share a title, text and URL,
 * open a URL in a browser, and finish.
 */
package com.cynefen.mv_.view.share

import com.cynefen.module.BaseView

/**
 * View Share
 *
 */
interface WebViewView : BaseView {

    fun reload();

    fun loadUrl(url: String);

    fun share(title: String, extraText: String, url: String);

    fun openInBrowser(url: String);

    fun finish();
}
