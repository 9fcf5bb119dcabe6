/*
 * Keeps the WebView that the subclass supplies in step with the activity lifecycle, destroying it
 * before the base activity tears down.
 */
package com.cynefen.ui.activity

import android.webkit.WebView

abstract class WebViewActivity2() : BaseActivity() {

    abstract fun getWebView(): WebView

    override fun onResume() {
        super.onResume()
        getWebView().onResume()
    }

    override fun onPause() {
        super.onPause()
        getWebView().onPause()
    }

    override fun onDestroy() {
        getWebView().destroy()
        super.onDestroy()
    }

}
