/*
 * Decides which links tapped in the competitive-strength WebView leave the page. Intent-scheme
 * links are launched as browsable intents or replaced by their web fallback. Whitelisted and
 * mailto links go to the ActivityWebViewClient parent, and known app links such as jobs,
 * companies, careers or lives open native screens through IntentHelper. Anything else returns
 * false so the WebView loads it itself.
 */
package com.cynefen.module.career.competitivestrength

import android.app.Activity
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.cynefen.support.IntentHelper
import com.cynefen.ui.activity.webview.ActivityWebViewClient
import java.net.URISyntaxException

public open class CompetitiveStrengthWebViewClient(activity: Activity): ActivityWebViewClient(activity) {
    /**
     * Own reference to the constructor's activity, used to start intents and to reach the package
     * manager.
     */
    private val activity: Activity = activity

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request makes this the text "null" rather than throwing.
        val url = request?.url.toString()
        if (url.startsWith("intent:")) {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                // The browsable category is required, and component and selector are cleared, so
                // the page reaches only activities whose filters accept browsable links, never a
                // named component.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                // The intent is started only when some activity resolves it; otherwise the page's
                // browser_fallback_url is loaded, if it has one and it is a web address.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                    return true
                }
                //try to find fallback url
                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                if (fallbackUrl != null && (fallbackUrl.startsWith("http://", ignoreCase = true)
                        || fallbackUrl.startsWith("https://", ignoreCase = true))) {
                    view?.loadUrl(fallbackUrl)
                    return true
                }
            } catch (e: URISyntaxException) {
                timber.log.Timber.w(e, "Malformed intent URL")
                return true
            }
        }

        // An intent link with neither a resolving activity nor an http or https fallback also
        // reaches this check.
        if (isWhitelistedUrl(url) || url.startsWith("mailto:")) {
            return super.shouldOverrideUrlLoading(view, request)
        } else {
            // Live URLs use their own intro-intent builder; if it returns null, the method falls
            // through to return false and the page loads in the WebView.
            if (IntentHelper.isLiveUrl(url)) {
                val intent = IntentHelper.createLiveIntroIntent(activity, url)
                if (intent != null) {
                    activity.startActivity(intent)
                    return true
                }
            } else if (IntentHelper.isJobUrl(url) || IntentHelper.isCompanyUrl(url) || IntentHelper.isGroupPostUrl(url)
                    || IntentHelper.isCareerUrl(url) || IntentHelper.isLiveIntroUrl(url) || IntentHelper.isFeedbackUrl(url)
                    || IntentHelper.isJobsListUrl(url) || IntentHelper.isAllLivesUrl(url)) {
                // As with live URLs, when no intent can be built the link stays in the WebView.
                val intent = IntentHelper.resolveUrlIntent(activity, url)
                if (intent != null) {
                    activity.startActivity(intent)
                    return true
                }
            }
            return false
        }
    }
}
