/*
 * Holds anchored regular-expression strings that recognize site URLs by host and page kind, in the
 * form NativeMappingPattern compiles. Every pattern accepts http or https, and most also allow an
 * optional "m/" segment, a trailing slash and a query string. An id is either 24 lowercase hex
 * characters or a decimal number with no leading zero. Where both an id and "(m/)?" appear, the id
 * is capture group 3.
 */
package com.cynefen.mv_.model.dto.config

/**
 * Default URL patterns
 */
object DefaultPatterns {
    /** feedback results **/
    val FEEDBACK = "^(http|https)://cv.jobsite.example/(m/)?help/feedback[/]?(\\?.*)?$"

    /** login results **/
    val LOGIN = "^(http|https)://cv.jobsite.example/(m/)?account/login[/]?(\\?.*)?\$"

    /** job results **/
    val OLD_JOB = "^(http|https)://cv.jobsite.example/(m/)?job/([a-f0-9]{24})[/]?(\\?.*)?\$"

    /** company results **/
    val OLD_COMPANY = "^(http|https)://cv.jobsite.example/(m/)?company/([a-f0-9]{24})[/]?(\\?.*)?\$"

    /** internship results **/
    val OLD_INTERNSHIP = "^(http|https)://cv.jobsite.example/(m/)?internship/([a-f0-9]{24})[/]?(\\?.*)?\$"

    /** post results **/
    val GROUP_POST = "^(http|https)://cv.jobsite.example/(m/)?post/([a-f0-9]{24})[/]?(\\?.*)?\$"

    /** career results **/
    val CAREER = "^(http|https)://cv.jobsite.example/(m/)?career/([a-f0-9]{24})[/]?(\\?.*)?\$"
    val CAREER_2 = "^(http|https)://www.jobsite.example/(m/)?career/mobile_view\\?uid=([a-f0-9]{24})(\\?.*)?\$"
    val CAREER_3 = "^(http|https)://m.jobsite.example/(m/)?career/([a-f0-9]{24})[/]?(\\?.*)?\$"

    /** live results **/
    val LIVE = "^(http|https)://live.jobsite.example/(m/)?([a-f0-9]{24})[/]?(\\?.*)?\$"
    /**
     * An "intro/" path never matches LIVE above, because LIVE needs the hex id right after the
     * optional "m/".
     */
    val LIVE_INTRO = "^(http|https)://live.jobsite.example/(m/)?intro/([a-f0-9]{24})[/]?(\\?.*)?\$"
    val LIVE_LIST = "^(http|https)://live.jobsite.example/?\$"
    val LIVE_LIST_2 = "^(http|https)://live.jobsite.example/list/?\$"
    val LIVE_LIST_3 = "^(http|https)://live.jobsite.example/m/\$"
    val LIVE_LIST_4 = "^(http|https)://live.jobsite.example/m/list/?\$"

    /** job results **/
    /** job list **/
    val JOB_LIST = "^(http|https)://job.jobsite.example/?(\\?.*)?\$"
    val JOB_LIST_2 = "^(http|https)://job.jobsite.example/list/?\$"
    val JOB_LIST_3 = "^(http|https)://m.jobsite.example/job/list/?\$"

    /** job detail **/
    val JOB = "^(http|https)://job.jobsite.example/(m/)?([1-9]\\d*)[/]?(\\?.*)?\$"
    val JOB_2 = "^(http|https)://m.jobsite.example/(m/)?job/list/([1-9]\\d*)[/]?(\\?.*)?\$"
    val JOB_3 = "^(http|https)://m.jobsite.example/(m/)?job/search/([1-9]\\d*)[/]?(\\?.*)?\$"
    val JOB_4 = "^(http|https)://m.jobsite.example/(m/)?job/([1-9]\\d*)[/]?(\\?.*)?\$"

    /** company detail **/
    val COMPANY = "^(http|https)://job.jobsite.example/(m/)?c/([1-9]\\d*)[/]?(\\?.*)?\$"
    /**
     * The "c/" segment keeps these apart from the JOB patterns, so "job/list/c/7" matches
     * COMPANY_2 and not JOB_2.
     */
    val COMPANY_2 = "^(http|https)://m.jobsite.example/(m/)?job/list/c/([1-9]\\d*)[/]?(\\?.*)?\$"
    val COMPANY_3 = "^(http|https)://m.jobsite.example/(m/)?job/search/c/([1-9]\\d*)[/]?(\\?.*)?\$"
    val COMPANY_4 = "^(http|https)://m.jobsite.example/(m/)?job/c/([1-9]\\d*)[/]?(\\?.*)?\$"
}
