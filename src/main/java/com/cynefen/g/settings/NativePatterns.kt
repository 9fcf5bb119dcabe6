/*
 * Collects the app's URL-matching rules in one singleton: the login patterns, the WebView login
 * API address, and one list of native mapping patterns per page type. Each value is read through a
 * delegate keyed by a string. The delegates are built when the object initializes, so the
 * AppPatterns they use is the one present when NativePatterns is first accessed.
 */
package com.cynefen.g.settings

import com.cynefen.mv_.model.dto.config.AppPatterns
import com.cynefen.mv_.model.dto.config.NativeMappingPattern
import java.util.regex.Pattern

/**
 * Native匹配规则
 */
object NativePatterns {

    val loginPatterns: List<Pattern> by LoginPatternsDelegate("app_login_patterns")

    /**
     * The !! throws if defaultApiUrls has no "webview_login_api" entry. Because this runs during
     * object initialization, that failure would break access to every property here.
     */
    val webviewLoginApi: String by WebviewLoginApiDelegate("webview_login_api", AppPatterns.defaultApiUrls["webview_login_api"]!!)

    /**
     * Each key must match an entry of nativeMappingPatternsMap, and an unmatched key quietly gives
     * an empty list.
     */
    val nativeGroupPostPatterns: List<NativeMappingPattern> by NativeMappingDelegate("group_post")

    val nativeCareerPatterns: List<NativeMappingPattern> by NativeMappingDelegate("career")

    val nativeJobPatterns: List<NativeMappingPattern> by NativeMappingDelegate("job")

    val nativeCompanyPatterns: List<NativeMappingPattern> by NativeMappingDelegate("company")

    val nativeOldJobPatterns: List<NativeMappingPattern> by NativeMappingDelegate("old_job")

    val nativeOldInternshipPatterns: List<NativeMappingPattern> by NativeMappingDelegate("old_internship")

    val nativeOldCompanyPatterns: List<NativeMappingPattern> by NativeMappingDelegate("old_company")

    val nativeLivePatterns: List<NativeMappingPattern> by NativeMappingDelegate("live")

    val nativeLiveIntroPatterns: List<NativeMappingPattern> by NativeMappingDelegate("live_intro")

    val nativeFeedbackPatterns: List<NativeMappingPattern> by NativeMappingDelegate("feedback")

    val nativeJobListPatterns: List<NativeMappingPattern> by NativeMappingDelegate("job_list")

    val nativeLiveListPatterns: List<NativeMappingPattern> by NativeMappingDelegate("live_list")

}
