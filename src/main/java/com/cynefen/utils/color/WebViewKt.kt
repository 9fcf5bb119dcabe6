/*
 * Enables JavaScript and DOM storage and appends a suffix to the user agent.
 */
package com.cynefen.utils.color

import android.webkit.WebView

fun WebView.configureWebView() {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.userAgentString += "/QbtWebview"
}
