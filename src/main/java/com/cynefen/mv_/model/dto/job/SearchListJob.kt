/*
 * Models one row of a job search list, where the type string decides which nullable payload
 * applies: job, ad, sub-menu counts or message. Viewed state and job id go through to the wrapped
 * job, and do nothing or give null when it is absent.
 */
package com.cynefen.mv_.model.dto.job

import com.cynefen.jobstatus.ViewableJob

class SearchListJob : ViewableJob {

    override fun setViewed(viewed: Boolean) {
        job?.viewedLocally = viewed
    }

    override fun getJobId(): String? {
        return job?.id
    }

    var ad: Ad? = null
    var job: Job? = null
    var recommendationCount: RecommendationCount? = null

    /**
     * Source retention only, so any string is accepted at run time.
     */
    @SearchListJobType
    lateinit var type: String
    var subMenuData: SearchJobSubMenuData? = null
    /**
     * Only the two-argument constructor sets this; reading it otherwise throws.
     */
    lateinit var message: String

    companion object {
        const val TYPE_JOB = "job"
        const val TYPE_AD = "ad"
        const val TYPE_ERROR = "error"
        const val TYPE_SPACE = "space"
        const val TYPE_SUB_MENU = "subMenu"
        const val TYPE_NO_RESULT = "noResult"
    }

    constructor()

    constructor(@SearchListJobType type: String, message: String) {
        this.type = type
        this.message = message
    }

    constructor(@SearchListJobType type: String) {
        this.type = type
    }

    constructor(subMenuData: SearchJobSubMenuData) {
        type = SearchListJob.TYPE_SUB_MENU
        this.subMenuData = subMenuData
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class SearchListJobType
}
