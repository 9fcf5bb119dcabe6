/*
 * Mirrors page loading into the activity. Progress updates drive the progress bar, which is hidden
 * at completion. Each received title is set on the action bar and passed to the presenter along
 * with the page URL.
 */
package com.cynefen.ui.activity.webview

import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView

class WebViewChromeClient(private val activity: WebViewActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        val progressBar = activity.progressBar
        // The reported 0–100 value is multiplied by 100, so a progress of 45 sets the bar to 4500.
        progressBar.progress = newProgress * 100

        if (newProgress == 100) {
            progressBar.visibility = View.GONE
        }
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        activity.supportActionBar!!.title = title
        activity.presenter.updateTitle(view.url, title)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return super.onConsoleMessage(consoleMessage)
    }

}
