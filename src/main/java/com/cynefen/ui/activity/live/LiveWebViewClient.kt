package com.cynefen.ui.activity.live

import android.app.Activity
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.cynefen.support.IntentHelper
import com.cynefen.ui.activity.webview.ActivityWebViewClient
import com.cynefen.ui.activity.webview.WebViewActivity
import java.net.URISyntaxException

/**
 * Extension of ActivityWebViewClient that opens intent: URLs in a matching app
 * (or their browser fallback URL) and known in-app links in native screens.
 */
open class LiveWebViewClient(private val activity: Activity) : ActivityWebViewClient(activity) {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request yields the string "null", which reaches the final fallback.
        val url = request?.url.toString()
        if (url.startsWith("intent:")) {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                // Web content may only reach browsable activities, not named components
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing the component and selector leaves matching to the action, data and
                // BROWSABLE category only.
                intent.component = null
                intent.selector = null
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                    return true
                }
                // Try browser fallback if no app can be found
                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                if (fallbackUrl != null && (fallbackUrl.startsWith("http://", ignoreCase = true)
                        || fallbackUrl.startsWith("https://", ignoreCase = true))) {
                    // A web fallback URL loads in this same WebView instead of a new screen.
                    view?.loadUrl(fallbackUrl)
                    return true
                }
            } catch (e: URISyntaxException) {
                // Malformed intent URI, handled like any other URL below
            }

        }
        // Only whitelisted and mailto: URLs reach the parent handler. Every other path returns
        // true, so this WebView never loads them itself.
        if (isWhitelistedUrl(url) || url.startsWith("mailto:")) {
            return super.shouldOverrideUrlLoading(view, request)
        } else if (IntentHelper.isLiveUrl(url)) {
            val intent = IntentHelper.createLiveIntroIntent(activity, url)
            // When no live intro intent can be built, the URL drops to the final fallback below.
            if (intent != null) {
                activity.startActivity(intent)
                return true
            }
        } else {
            if (IntentHelper.isJobUrl(url)
                    || IntentHelper.isCompanyUrl(url)
                    || IntentHelper.isGroupPostUrl(url)
                    || IntentHelper.isCareerUrl(url)
                    || IntentHelper.isLiveIntroUrl(url)
                    || IntentHelper.isFeedbackUrl(url)
                    || IntentHelper.isJobsListUrl(url)
                    || IntentHelper.isAllLivesUrl(url)) {
                val intent = IntentHelper.resolveUrlIntent(activity, url)
                if (intent != null) {
                    activity.startActivity(intent)
                    return true
                }
            }
        }

        // Reached by unmatched URLs and by intent: URLs with no app and no fallback.
        activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra(WebViewActivity.EXTRA_URL, url))
        return true
    }
}
