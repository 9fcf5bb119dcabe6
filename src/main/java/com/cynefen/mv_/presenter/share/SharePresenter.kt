/*
 * Presenter contract for a web page screen: reload, share, open in a browser, close, and store the
 * page URL and title.
 */
package com.cynefen.mv_.presenter.share

import com.cynefen.mv_.common.view.IntentView

/**
 * Presenter view Share
 *
 */
interface SharePresenter  : IntentView {

    fun reload();

    fun share();

    fun openInBrowser();

    fun setUrlAndTitle(url: String, title: String);

    fun close()
}
