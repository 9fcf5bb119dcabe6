/*
 * Describes one job posting and implements ViewableJob, returning id as the job id and keeping the
 * viewed state locally; AppliedJob and RankedJob extend it, and most of its fields are nullable
 * and stay null when absent.
 */
package com.cynefen.mv_.model.dto.job

import android.support.annotation.IntDef
import com.cynefen.jobstatus.ViewableJob

open class Job : ViewableJob {

    @IntDef(KIND_ANY, KIND_FULL_TIME, KIND_INTERNSHIP)
    @Retention(AnnotationRetention.SOURCE)
    annotation class JobType

    /**
     * Read by getJobId; reading it before it is assigned throws, so every Job needs an id.
     */
    lateinit var id: String
    var title: String? = null
    var publisher: Employee? = null
    var company: Company? = null
    var address: String? = null
    var city: String? = null
    var benefit: List<Benefit>? = null
    var categories: List<String>? = null
    var publishAt: Long? = null
    var refreshAt: Long? = null
    var favorite: Boolean = false
    var applied: Boolean = false
    var expired: Boolean = false
    @JobType
    var kind = -1
    var view: Int = 0
    var applyCount: Int = 0
    var salaryString: String? = null
    var internshipSalaryString: String? = null
    var internshipMonth: Int? = null
    var internshipDay: Int? = null
    var education: String? = null
    var workExperience: String? = null
    var content: String? = null
    var skill: List<String>? = null
    var major: List<String>? = null
    /**
     * Null until setViewed runs, so null means unset, which is distinct from false.
     */
    var viewedLocally: Boolean? = null
    /**
     * Stays -1 unless it is set.
     */
    var recruitmentNum = -1

    /**
     * From [ViewableJob]; stores the viewed state in [viewedLocally].
     */
    override fun setViewed(viewed: Boolean) {
        viewedLocally = viewed
    }

    override fun getJobId(): String {
        return id
    }

    companion object {
        const val KIND_ANY = -1
        const val KIND_FULL_TIME = 1
        const val KIND_INTERNSHIP = 2
    }
}
