/*
 * Holds URL pattern config: login URL patterns, a webview login address and named native mapping
 * pattern lists. The companion values are built-in defaults that withDefaultAppPatterns loads into
 * a new instance, while fastjson fills instances from server JSON through the JSONField keys.
 * Assigning nativeMappingPatterns rebuilds nativeMappingPatternsMap, which serves lookups by name.
 */
package com.cynefen.mv_.model.dto.config

import com.alibaba.fastjson.annotation.JSONField
import com.cynefen.support.WebUrls

class AppPatterns{

    companion object {

        public val defaultUrlPatterns: Map<String, List<String>> =
                mapOf("app_login" to listOf(DefaultPatterns.LOGIN))

        public val defaultApiUrls: Map<String, String> =
                mapOf("webview_login_api" to WebUrls.loginWebviewUrl())

        /**
         * Default name-to-patterns table of the same type as nativeMappingPatternsMap, so it can
         * be assigned directly; six names pass an "id" map and six pass only a pattern.
         */
        public val defaultNativeMappingPatterns: HashMap<String, List<NativeMappingPattern>?> =
                hashMapOf(
                        "group_post" to listOf(NativeMappingPattern(DefaultPatterns.GROUP_POST, mapOf(Pair("id", 3)))),

                        "career" to listOf(NativeMappingPattern(DefaultPatterns.CAREER, mapOf(Pair("id", 3))), NativeMappingPattern(DefaultPatterns.CAREER_2, mapOf(Pair("id", 3))), NativeMappingPattern(DefaultPatterns.CAREER_3, mapOf(Pair("id", 3)))),

                        "job" to listOf(NativeMappingPattern(DefaultPatterns.JOB, mapOf(Pair("id", 3))), NativeMappingPattern(DefaultPatterns.JOB_2, mapOf(Pair("id", 3))), NativeMappingPattern(DefaultPatterns.JOB_3, mapOf(Pair("id", 3))), NativeMappingPattern(DefaultPatterns.JOB_4, mapOf(Pair("id", 3)))),

                        "company" to listOf(NativeMappingPattern(DefaultPatterns.COMPANY, mapOf(Pair("id", 3))), NativeMappingPattern(DefaultPatterns.COMPANY_2, mapOf(Pair("id", 3))), NativeMappingPattern(DefaultPatterns.COMPANY_3, mapOf(Pair("id", 3))), NativeMappingPattern(DefaultPatterns.COMPANY_4, mapOf(Pair("id", 3)))),

                        "old_job" to listOf(NativeMappingPattern(DefaultPatterns.OLD_JOB)),

                        "old_internship" to listOf(NativeMappingPattern(DefaultPatterns.OLD_INTERNSHIP)),

                        "old_company" to listOf(NativeMappingPattern(DefaultPatterns.OLD_COMPANY)),
                        "live" to listOf(NativeMappingPattern(DefaultPatterns.LIVE, mapOf(Pair("id", 3)))),

                        "live_intro" to listOf(NativeMappingPattern(DefaultPatterns.LIVE_INTRO, mapOf(Pair("id", 3)))),

                        "feedback" to listOf(NativeMappingPattern(DefaultPatterns.FEEDBACK)),


                        "job_list" to listOf(NativeMappingPattern(DefaultPatterns.JOB_LIST), NativeMappingPattern(DefaultPatterns.JOB_LIST_2), NativeMappingPattern(DefaultPatterns.JOB_LIST_3)),

                        "live_list" to listOf(NativeMappingPattern(DefaultPatterns.LIVE_LIST), NativeMappingPattern(DefaultPatterns.LIVE_LIST_2), NativeMappingPattern(DefaultPatterns.LIVE_LIST_3), NativeMappingPattern(DefaultPatterns.LIVE_LIST_4))
                )
    }

    /**
     * 在这些url中且符合一定限定规则的，跳转到原生的登录页面
     * i.e. app的登录页面
     */
    @JSONField(name = "app_login_patterns")
    var appLoginPattern : MutableList<String>? = null

    /**
     * 跳到login页面的时候，如果有该配置，则通过该webview地址进行登录，
     * 而不是跳到login页面
     */
    @JSONField(name = "webview_login_api")
    var webviewLoginApi : String? = null

    /**
     * 原生跳转的压缩正则
     */
    @JSONField(name = "native_mapping_patterns")
    var nativeMappingPatterns: MutableList<NativeMappings>? = null
        set(value) {
            // Each assignment swaps in a new HashMap, so names from an earlier list never linger.
            field = value

            // rebuild the name -> patterns lookup from the received list
            nativeMappingPatternsMap = HashMap()

            // A null list leaves the map empty, not null.
            if (value != null) {
                for (nativeMapping in value) {
                    // Unnamed entries are skipped; for duplicate names the later entry wins, e.g.
                    // names job, null, job leave one job key holding the third entry's patterns.
                    if (nativeMapping.name != null) {
                        nativeMappingPatternsMap!!.put(nativeMapping.name!!, nativeMapping.patterns)
                    }
                }

            }
        }

    /**
     * Name-to-patterns lookup; null until the list setter runs or withDefaultAppPatterns assigns
     * it.
     */
    var nativeMappingPatternsMap : HashMap<String, List<NativeMappingPattern>?>? = null

}

/**
 * Bypasses the nativeMappingPatterns setter, so the raw list stays null while the map is filled.
 */
fun withDefaultAppPatterns(): AppPatterns = AppPatterns().apply {
    // toMutableList gives this instance its own copy of the default list.
    appLoginPattern = AppPatterns.defaultUrlPatterns["app_login"]?.toMutableList()
    webviewLoginApi = AppPatterns.defaultApiUrls["webview_login_api"]
    // Assigned by reference: the instance shares the companion's HashMap, so a put on it changes
    // the defaults for later calls.
    nativeMappingPatternsMap = AppPatterns.defaultNativeMappingPatterns
}
