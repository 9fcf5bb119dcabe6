package com.cynefen.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cynefen.g.settings.NativePatterns
import com.cynefen.mv_.model.dto.config.NativeMappingPattern
import com.cynefen.ui.activity.MainActivity
import com.cynefen.ui.activity.account.FeedbackActivity
import com.cynefen.ui.activity.career.CareerActivity
import com.cynefen.ui.activity.group.GroupPostActivity
import com.cynefen.ui.activity.job.CompanyActivity
import com.cynefen.ui.activity.job.JobActivity
import com.cynefen.ui.activity.live.LiveActivity
import com.cynefen.ui.activity.live.LiveIntroActivity
import com.cynefen.ui.activity.webview.WebViewActivity
import timber.log.Timber

object IntentHelper {

    /**
     * 获取 url 对应的 intent，该使用哪个 activity 处理
     *
     * @param context 上下文
     * @param url 要获取 intent 的 url
     * @return 该使用哪个 intent
     */
    @JvmStatic
    fun resolveUrlIntent(context: Context, url: String): Intent? {
        // Intent URIs are parsed by the platform instead of being matched against the native
        // patterns. A malformed one makes the whole method return null rather than throw.
        if (url.startsWith("intent://")) {
            return (try { Intent.parseUri(url, Intent.URI_INTENT_SCHEME) } catch (e: java.net.URISyntaxException) { return null }).let {
                // Adding the browsable category and clearing the component and selector stops the
                // parsed URI from naming an exact target. Resolution then goes through implicit
                // matching against activities that accept browsable intents.
                it.addCategory(Intent.CATEGORY_BROWSABLE)
                it.component = null
                it.selector = null
                // This check runs after the component and selector are cleared, so it reflects
                // what the platform would pick for the adjusted intent.
                if (IntentHelper.canHandleIntent(context, it)) {
                    // Only the first resolved activity is compared. When that is MainActivity, the
                    // flags bring the existing instance forward instead of stacking a new one.
                    if (IntentHelper.findActivityName(
                            context,
                            it
                        ) == MainActivity::class.java.name
                    ) {
                        it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                    it
                } else {
                    null
                }
            }
        } else {
            // Every branch below assigns intent, so this path never returns null even though the
            // type allows it.
            var intent: Intent?
            val cvWebUrl = WebUrls.cvWebUrl(url)
            // Order matters here. A URL matching several lists is routed by the first list that
            // yields an id, e.g. a URL in both the job and live lists opens JobActivity.
            val groupPostId = IntentHelper.extractId(
                cvWebUrl,
                NativePatterns.nativeGroupPostPatterns
            )
            if (groupPostId != null) {
                intent = Intent(context, GroupPostActivity::class.java)
                intent.putExtra("extra_post_id", groupPostId)
            } else {
                val peopleId = IntentHelper.extractId(cvWebUrl, NativePatterns.nativeCareerPatterns)
                if (peopleId != null) {
                    intent = Intent(context, CareerActivity::class.java)
                    intent.putExtra("EXTRA_USER_ID", peopleId)
                } else {
                    val jobId = IntentHelper.extractId(cvWebUrl, NativePatterns.nativeJobPatterns)
                    if (jobId != null) {
                        intent = Intent(context, JobActivity::class.java)
                        intent.putExtra(JobActivity.EXTRA_JOB_ID, jobId)
                    } else {
                        val companyId = IntentHelper.extractId(cvWebUrl, NativePatterns.nativeCompanyPatterns)
                        if (companyId != null) {
                            intent = Intent(context, CompanyActivity::class.java)
                            intent.putExtra(CompanyActivity.EXTRA_COMPANY_ID, companyId)
                        } else {
                            val liveId = IntentHelper.extractId(cvWebUrl, NativePatterns.nativeLivePatterns)
                            if (liveId != null) {
                                intent = Intent(context, LiveActivity::class.java)
                                intent.putExtra(LiveActivity.EXTRA_LIVE_ID, liveId)
                            } else {
                                val liveIntroId = IntentHelper.extractId(cvWebUrl, NativePatterns.nativeLiveIntroPatterns)
                                if (liveIntroId != null) {
                                    intent = Intent(context, LiveIntroActivity::class.java)
                                    intent.putExtra(LiveIntroActivity.EXTRA_LIVE_ID, liveIntroId)
                                } else if (IntentHelper.isFeedbackUrl(cvWebUrl)) {
                                    intent = Intent(context, FeedbackActivity::class.java)
                                } else if (IntentHelper.isJobsListUrl(cvWebUrl)) {
                                    // Job and live lists are reached through the main screen,
                                    // chosen by the path string set as the intent data.
                                    intent = IntentHelper.createMainIntent(context, "/jobs")
                                } else if (IntentHelper.isAllLivesUrl(cvWebUrl)) {
                                    intent = IntentHelper.createMainIntent(context, "/allLives")
                                } else {
                                    // Anything no list recognises opens in the in-app web view.
                                    intent = Intent(context, WebViewActivity::class.java)
                                    intent.putExtra(WebViewActivity.EXTRA_URL, cvWebUrl)
                                }
                            }
                        }
                    }
                }
            }
            return intent
        }
    }

    /**
     * 创建主界面意图
     *
     * @param context 上下文
     * @param data data scheme 对应的字符串
     * @return 主界面的意图
     */
    @JvmStatic
    fun createMainIntent(context: Context, data: String?): Intent {
        return Intent(context, MainActivity::class.java).apply {
            // Clear-top plus single-top brings an existing MainActivity forward and delivers the
            // new data to it, rather than creating a second instance.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            // A null data leaves the intent without a URI, so MainActivity receives no path.
            if (data != null) {
                setData(Uri.parse(data))
            }
        }
    }

    /**
     * @param url url
     * @return true 则为帖子 url
     */
    @JvmStatic
    fun isGroupPostUrl(url: String?): Boolean {
        return matchesAnyPattern(NativePatterns.nativeGroupPostPatterns, url)
    }

    /**
     * @param url url
     * @return true 则为 live url
     */
    @JvmStatic
    fun isLiveUrl(url: String?): Boolean {
        return matchesAnyPattern(NativePatterns.nativeLivePatterns, url)
    }

    /**
     * 创建直播简介界面意图
     *
     * @param context 上下文
     * @param url 直播简介 url
     * @return 直播简介界面意图
     */
    @JvmStatic
    fun createLiveIntroIntent(context: Context, url: String?): Intent? {
        var intent: Intent? = null
        // The id is read with the live patterns, not the live intro patterns. A null url or no
        // match gives a null intent.
        val liveId = url?.let { extractId(it, NativePatterns.nativeLivePatterns) }
        if (liveId != null) {
            intent = Intent(context, LiveIntroActivity::class.java)
            intent.putExtra(LiveIntroActivity.EXTRA_LIVE_ID, liveId)
        }

        return intent
    }

    /**
     * @param url url
     * @return true 则为 live intro url
     */
    @JvmStatic
    fun isLiveIntroUrl(url: String?): Boolean {
        return matchesAnyPattern(NativePatterns.nativeLiveIntroPatterns, url)
    }

    /**
     * 创建地图 intent
     *
     * @param context 上下文
     * @param addressString 地址信息
     * @return 地址 intent
     */
    fun createMapIntent(context: Context, addressString: String): Intent? {
        return Intent(Intent.ACTION_VIEW).apply {
            // The geo URI uses 0,0 with a q query, which asks the map app to search for the
            // address. Uri.encode escapes spaces and other reserved characters in it.
            val uri = String.format("geo:0,0?q=%s", Uri.encode(addressString))
            data = Uri.parse(uri)
        }.let {
            // Returns null when no installed app handles geo URIs, so callers must check before
            // starting it.
            if (it.resolveActivity(context.packageManager) == null) {
                null
            } else {
                it
            }
        }
    }

    /**
     * @param url 网址
     * @return true 如果这个网站是职位
     */
    @JvmStatic
    fun isJobUrl(url: String?): Boolean {
        return matchesAnyPattern(NativePatterns.nativeJobPatterns, url)
    }

    /**
     * @param url 网址
     * @return true 如果这个网站是公司
     */
    @JvmStatic
    fun isCompanyUrl(url: String?): Boolean {
        return matchesAnyPattern(NativePatterns.nativeCompanyPatterns, url)
    }

    /**
     * @param url 网址
     * @return true 如果这个网站是社区
     */
    @JvmStatic
    fun isCommunityUrl(url: String?): Boolean {
        return matchesAnyPattern(NativePatterns.nativeOldJobPatterns, url)
    }

    /**
     * @param url 网址
     * @return true 如果这个网站是搜索
     */
    @JvmStatic
    fun isSearchUrl(url: String?): Boolean {
        return matchesAnyPattern(NativePatterns.nativeOldInternshipPatterns, url)
    }

    /**
     * @param url 网址
     * @return true 如果这个网址是专题
     */
    @JvmStatic
    fun isTopicUrl(url: String?): Boolean {
        return matchesAnyPattern(NativePatterns.nativeOldCompanyPatterns, url)
    }

    /**
     * @param url 网址
     * @return true 如果这个网址是个人主页
     */
    @JvmStatic
    fun isCareerUrl(url: String?): Boolean {
        return matchesAnyPattern(NativePatterns.nativeCareerPatterns, url)
    }

    /**
     * @param url 网址
     * @return true 如果这个网址是反馈留言
     */
    @JvmStatic
    fun isFeedbackUrl(url: String?): Boolean {
        return matchesAnyPattern(NativePatterns.nativeFeedbackPatterns, url)
    }

    /**
     * @param url 网址
     * @return true 如果这个网址为职位列表
     */
    @JvmStatic
    fun isJobsListUrl(url: String?): Boolean {
        return matchesAnyPattern(NativePatterns.nativeJobListPatterns, url)
    }

    /**
     * @param url 网址
     * @return true 如果这个网址为所有直播列表
     */
    @JvmStatic
    fun isAllLivesUrl(url: String?): Boolean {
        return matchesAnyPattern(NativePatterns.nativeLiveListPatterns, url)
    }

    /**
     * @param address 邮箱地址
     * @param activity 当前的 activity
     * @return 返回用于发邮件的意图
     */
    @JvmStatic
    fun createEmailIntent(activity: Activity, address: String): Intent? {
        // ACTION_SEND with the message/rfc822 type limits handlers to mail-capable apps.
        // EXTRA_EMAIL is given as an array of addresses.
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        intent.type = "message/rfc822"
        val packageManager = activity.packageManager
        val activities = packageManager.queryIntentActivities(intent, 0)
        // Returns null when no app can send mail.
        return if (activities.size > 0) {
            intent
        } else {
            null
        }
    }

    /**
     * 这个 intent 该不该由系统来处理
     *
     * @param context 上下文
     * @param intent 要检查的 intent
     * @return true 则有系统活动可以处理这个意图
     */
    @JvmStatic
    fun canHandleIntent(context: Context, intent: Intent): Boolean {
        // Uses flags 0, so any matching activity counts, not only those marked default.
        return !context.packageManager.queryIntentActivities(intent, 0).isEmpty()
    }

    /**
     * 找到可以处理给定的意图的活动的名字
     *
     * @param context 上下文
     * @param intent 要找的意图
     * @return 找到活动的名字
     */
    @JvmStatic
    fun findActivityName(context: Context, intent: Intent): String? {
        // Returns the class name of the first match in the order the package manager lists them,
        // or null when none match.
        return context.packageManager.queryIntentActivities(intent, 0)
                .firstOrNull()
                ?.activityInfo
                ?.name
    }

    /**
     * @param number 号码
     * @return 拨号意图
     */
    fun createDialIntent(number: String): Intent {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        return Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", number)))
    }

    /**
     * 创建微博意图
     *
     * @param weiboUrl 微博链接
     * @return 微博 intent
     */
    fun createWeiboIntent(weiboUrl: String): Intent {
        // The platform picks the handler for the URL, which may be the browser or an app
        // registered for the link.
        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(weiboUrl)
        }
    }

    /**
     * @param url url
     * @param patterns 正则匹配
     * @return 正则匹配的结果中的 id 获取结果
     */
    private fun extractId(url: CharSequence, patterns: List<NativeMappingPattern>): String? {
        // Patterns are tried in list order, and the first full match that declares an id group
        // wins.
        patterns.forEach {
            try {
                // A missing compiled pattern skips to the next entry instead of ending the search.
                val matcher = it.pattern?.matcher(url) ?: return@forEach
                // matches() requires the whole URL to match, not just a substring.
                if (matcher.matches()) {
                    // The group to read is looked up under "id" in the pattern's parameters. A
                    // matching pattern without it is skipped.
                    val idGroup = it.parameters?.get("id") ?: return@forEach
                    return matcher.group(idGroup)
                }
            } catch (e: Exception) {
                Timber.e(e, "error in getId in IntentHelper")
            }
        }

        // Returns null when the list is empty or when no pattern both matches and names an id
        // group.
        return null
    }

    /**
     * 给定的正则表达式是否匹配了给定的网址
     *
     * @param patterns 给定的正则表达式
     * @param url 给定的网址
     * @return 正则表达式是否匹配了给定的网址
     */
    private fun matchesAnyPattern(patterns: List<NativeMappingPattern>, url: String?): Boolean {
        // A null URL never matches, so every isXxxUrl helper returns false for it.
        if (url == null) {
            return false
        }

        // Returns true on the first pattern that matches; an empty list gives false.
        return patterns.any { it.matches(url) }
    }
}
