/*
 * Routes page loads inside a WebView. URLs matching a login pattern become a signed,
 * base64-encoded POST to the login API. URLs that IntentHelper recognises open native screens,
 * mailto: links open an email intent, and intent: URIs launch a matching app or their web
 * fallback. Anything else gets the default WebViewClient handling. parseUrlParams and parseQuery
 * read the login redirect out of the URL.
 */
package com.cynefen.ui.activity.webview

import android.app.Activity
import android.content.Intent
import android.net.MailTo
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.cynefen.g.settings.NativePatterns
import com.cynefen.support.IntentHelper
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.utils.EncodingUtils

import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import java.net.URLDecoder
import java.nio.charset.Charset

open class ActivityWebViewClient(private val activity: Activity) : WebViewClient() {
    /**
     * When true, a URL opened through resolveUrlIntent also finishes the hosting activity. The
     * live-URL, mailto and intent: routes ignore it.
     */
    var finishOnOpen = false

    // Login pages are answered with a signed POST to the web login API; a "return" parameter becomes the redirect
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request gives the text "null" here, because Kotlin's toString on a null receiver
        // does not throw.
        val url = request?.getUrl().toString()
        if (isWhitelistedUrl(url)) {
            val data = SignedUrlBuilder()
            data.addTimestamp().addUid()
            // Query and fragment are merged, so a return value in the fragment wins over one in
            // the query.
            val redirectUrl = parseUrlParams(url).getString("return")
            if (!redirectUrl.isNullOrEmpty()) {
                data.putParam("redirect", redirectUrl)
            }
            data.sign()
            // The fields are at, uid and sig, then redirect only when one was added, then v.
            val postData = if (redirectUrl.isNullOrEmpty()) {
                String.format("at=%s&uid=%s&sig=%s&v=%s", data.getParams().get("at"), data.getParams().get("uid"), data.getParams().get("sig"), data.getParams().get("v"))
            } else {
                String.format("at=%s&uid=%s&sig=%s&redirect=%s&v=%s", data.getParams().get("at"), data.getParams().get("uid"), data.getParams().get("sig"), data.getParams().get("redirect"), data.getParams().get("v"))
            }
            timber.log.Timber.d("postData")
            // The encoded body replaces the requested page. Returning true stops the WebView from
            // loading the login URL itself.
            view?.postUrl(NativePatterns.webviewLoginApi, EncodingUtils.encode(postData, "base64"))
            return true
        }

        if (IntentHelper.isLiveUrl(url)) {
            val intent = IntentHelper.createLiveIntroIntent(activity, url)
            // With no live intent, control falls through to the mailto and intent: checks and then
            // to the default handling.
            if (intent != null) {
                activity.startActivity(intent)
                return true
            }
        } else if (IntentHelper.isJobUrl(url)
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
                if (finishOnOpen) {
                    activity.finish()
                }
                return true
            }
        }



        if (url.startsWith("mailto:")) {
            val mailTo = MailTo.parse(url)
            val emailAddress = mailTo.getTo()
            val intent = IntentHelper.createEmailIntent(activity, emailAddress)
            if (intent != null) {
                activity.startActivity(intent)
            }
            // mailto links are consumed even when no email intent was built, so the WebView never
            // loads them.
            return true
        } else if (url.startsWith("intent:")) {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing the explicit component and selector makes the intent resolve only
                // through its action, data and categories.
                intent.component = null
                intent.selector = null
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                    return true
                }
                // try to find fallback url
                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                // Only an http or https fallback, in any letter case, is loaded here. Otherwise
                // the intent: URL reaches the default handling below.
                if (fallbackUrl != null && (fallbackUrl.startsWith("http://", ignoreCase = true)
                        || fallbackUrl.startsWith("https://", ignoreCase = true))) {
                    view?.loadUrl(fallbackUrl)
                    return true
                }
            } catch (e: URISyntaxException) {
                timber.log.Timber.w(e, "Malformed intent URL")
                // An unparsable intent: URI is logged and consumed rather than loaded.
                return true
            }

        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * If java.net.URL cannot parse the URL, for example because of an unknown scheme, the result
     * is an empty Bundle.
     */
    fun parseUrlParams(url: String): Bundle {
        try {
            val u = URL(url)
            val b = parseQuery(u.query)
            b.putAll(parseQuery(u.ref))
            return b
        } catch (e: MalformedURLException) {
            return Bundle()
        }

    }

    /**
     * Each &-separated piece must split into exactly two parts on "=". "a=1" is kept, while "a",
     * "a=" and "a=b=c" are dropped. Keys and values are URL-decoded with the default charset, and
     * a later duplicate key overwrites an earlier one.
     */
    fun parseQuery(query: String?): Bundle {
        val b = Bundle()
        if (query != null) {
            val parameters = query.split("&")
            for (parameter in parameters) {
                val sp = parameter.split("=")
                if (sp.size == 2) {
                    val key = sp[0]
                    val value = sp[1]
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        b.putString(URLDecoder.decode(key, Charset.defaultCharset().name()), URLDecoder.decode(value, Charset.defaultCharset().name()))
                    }
                }
            }
        }
        return b
    }

    fun isWhitelistedUrl(url: String?): Boolean {
        // matches() requires a pattern to cover the whole URL, not just part of it. A null URL
        // never counts.
        if (url != null && NativePatterns.loginPatterns.any { it.matcher(url).matches() }) {
            return true
        }
        return false
    }
}
