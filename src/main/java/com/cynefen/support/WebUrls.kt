/*
 * Builds full web page URLs for the app's WebViews by passing a site host and a path to
 * BaseUrlHelper.getWebUrl. Most path constants are templates with a %s placeholder and are passed
 * along with the matching id. CAREER_PREVIEW and WEBVIEW_LOGIN take no id. careerPreviewUrl also
 * hands its URL to SignedUrlBuilder, which adds query pairs and signs them.
 */
package com.cynefen.support

import com.cynefen.helper.image.BaseUrlHelper

/**
 * Web页面地址构造工具类，为各个地址拼凑完整的URL，尤其是需要拼接参数的。
 */
object WebUrls {

    @JvmField val GROUP_POST = "/m/post/%s"
    @JvmField val JOB_DETAIL = "/%s"
    @JvmField val COMPANY_DETAIL = "/c/%s"
    /**
     * Here the id goes into a query parameter rather than the path, so the template already
     * contains '?'.
     */
    @JvmField val CAREER = "/career/mobile_view?uid=%s"

    @JvmField val CAREER_PREVIEW = "/employee/preview"
    @JvmField val WEBVIEW_LOGIN = "/account/login/webview"

    @JvmField val LIVE = "/m/%s"

    @JvmField val COMPETITIVE_STRENGTH = "/career/m_competitiveness?id=%s"

    @JvmStatic fun loginWebviewUrl(): String{
        // Uses the www host with no id argument. Other methods choose the cv, job or live host
        // depending on the page.
        return BaseUrlHelper.getWebUrl("http://www.jobsite.example", WEBVIEW_LOGIN)
    }

    /**
     * 返回完整的CV站点的WebView地址。
     *
     * @param subUrl WebView的相对路径，可带查询参数
     * @return 完整的URL地址
     */
    @JvmStatic fun cvWebUrl(subUrl: String): String {
        // subUrl is passed with no id argument, unlike the template-based methods below, so it may
        // already carry its own query string.
        return BaseUrlHelper.getWebUrl("http://cv.jobsite.example", subUrl)
    }

    /**
     * 返回圈子某个帖子的完整地址
     */
    @JvmStatic fun groupPostUrl(postId: String): String {
        return BaseUrlHelper.getWebUrl("http://cv.jobsite.example", GROUP_POST, postId)
    }

    /**
     * 返回某个Job的详情地址
     */
    @JvmStatic fun jobDetailUrl(jobId: String): String {
        return BaseUrlHelper.getWebUrl("http://job.jobsite.example", JOB_DETAIL, jobId)
    }

    /**
     * 返回某个Company的详情地址
     *
     * @param companyId 公司Id
     * @return 公司的详情地址
     */
    @JvmStatic fun companyDetailUrl(companyId: String): String {
        return BaseUrlHelper.getWebUrl("http://job.jobsite.example", COMPANY_DETAIL, companyId)
    }

    /**
     * 返回简历的地址
     *
     * @param uid 用户Id
     * @return 简历的地址
     */
    @JvmStatic fun careerUrl(uid: String): String {
        return BaseUrlHelper.getWebUrl("http://www.jobsite.example", CAREER, uid)
    }

    /**
     * 返回Mobile版本的简历预览地址
     */
    @JvmStatic fun careerPreviewUrl(uid: String): String {
        // The base URL is built from CAREER_PREVIEW with no id. The career id is added later as a
        // query pair.
        val builder = SignedUrlBuilder()
                .setUri(BaseUrlHelper.getWebUrl("http://cv.jobsite.example", CAREER_PREVIEW))
        // The chain's return value is discarded and builder.build() is called below, so this
        // relies on the calls changing builder itself. sign() runs after the uid, timestamp and
        // careerId pairs are added.
        builder.addUid()
                .addTimestamp()
                .putPair("careerId" to uid)
                .sign()
        return builder.build()
    }

    /**
     * 返回直播站点下某个相对路径的完整地址
     */
    @JvmStatic fun liveWebUrl(subUrl: String): String {
        return BaseUrlHelper.getWebUrl("http://live.jobsite.example", subUrl)
    }

    /**
     * 返回某个直播详情的所在地址
     *
     * @param liveId 直播Id
     * @return 直播详情地址
     */
    @JvmStatic fun liveDetailUrl(liveId: String): String {
        return BaseUrlHelper.getWebUrl("http://live.jobsite.example", LIVE, liveId)
    }

    /**
     * 返回竞争力地址
     */
    @JvmStatic fun competitivenessUrl(uid:String): String{
        // The uid fills the id query parameter of COMPETITIVE_STRENGTH on the cv host.
        return BaseUrlHelper.getWebUrl("http://cv.jobsite.example", COMPETITIVE_STRENGTH, uid)
    }
}
