/*
 * Decides, for each navigation in a WebView, whether a URL loads in the page or opens another
 * screen through LinkRouter. Checks run in order: live list pages first, then live links, then the
 * other known link kinds and any URL starting with "http", then mailto links.
 */
package com.cynefen.ui.activity.webview

import android.app.Activity
import android.net.MailTo
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cynefen.common.LinkRouter
import java.util.regex.Pattern

open class UrlOverrideWebViewClient(private val activity: Activity) : WebViewClient() {

    /**
     * Matches http or https on this host with the path list or m/list, optionally followed by a
     * query string.
     */
    private val urlPattern = Pattern.compile("^(http|https)://" + "broadcast.example" + "/(m/)?list(\\?.*)?\$")

    // Live list pages stay in the WebView; recognised links open their own screens
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (isLiveListUrl(url)) {
            return super.shouldOverrideUrlLoading(view, url)
        } else if (LinkRouter.isLiveUrl(url)) {
            val liveIntroIntent = LinkRouter.createLiveIntroIntent(activity, url!!)
            if (liveIntroIntent != null) {
                activity.startActivity(liveIntroIntent)
                // Returning true cancels the WebView's own load; if no intent was built, the call
                // falls through to the default handling at the end.
                return true
            }
        } else if (LinkRouter.isJobUrl(url) || LinkRouter.isInternshipUrl(url) || LinkRouter.isCompanyUrl(url)
                || LinkRouter.isPostUrl(url) || LinkRouter.isCareerUrl(url) || LinkRouter.isLiveIntroUrl(url)
                || LinkRouter.isFeedbackUrl(url) || (url != null && url.startsWith("http"))) {
            LinkRouter.createIntent(activity, url!!)?.let {
                activity.startActivity(it)
                return true
            }
        } else if (url != null && url.startsWith("mailto:")) {
            LinkRouter.createEmailIntent(activity, MailTo.parse(url).to)?.let {
                activity.startActivity(it)
            }
            // Mailto links are consumed even when no email intent could be made, so the WebView
            // does not try to load them.
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    private fun isLiveListUrl(url: String?): Boolean {
        val matcher = urlPattern.matcher(url)
        return matcher.matches()
    }

}
