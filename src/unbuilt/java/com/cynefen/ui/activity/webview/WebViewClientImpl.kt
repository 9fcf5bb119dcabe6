/*
 * Extends AppWebViewClient so that the activity's progress bar is shown when a page starts
 * loading; load errors are passed over with no action.
 */
package com.cynefen.ui.activity.webview

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView

class WebViewClientImpl(private val webViewActivity: WebViewActivity, activity: Activity) : AppWebViewClient(activity) {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        webViewActivity.progressBar.visibility = View.VISIBLE
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {}

}
