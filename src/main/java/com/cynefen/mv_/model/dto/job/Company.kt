package com.cynefen.mv_.model.dto.job

import com.cynefen.data.common.Image

/**
 * A company as the job endpoints send it (fastjson fills the fields); open so that RankedCompany
 * can add its rank.
 */
open class Company {
    var id: String? = null
    var name: String? = null
    var shortName: String? = null
    var logo: String? = null
    var kind: String? = null
    var kindName: String? = null
    var scale: String? = null
    var scaleName: String? = null
    var category: String? = null
    var introduction: String? = null
    var tag: MutableList<String>? = null
    var pictures: List<Image>? = null
    var phone: String? = null
    var website: String? = null
    var weibo: String? = null
    var address: String? = null
    var jobsCount: Int = 0
    var fulltimeVacancy: Int = 0
    var internshipVacancy: Int = 0
    var refreshAt: Long = 0L

    /**
     * The name shown in share texts: the short name where the company has one.
     */
    fun shareName(): String = shortName ?: name ?: ""
}
