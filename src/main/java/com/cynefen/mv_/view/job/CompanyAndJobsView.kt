/*
 * Declares what a company screen can be told to display: a loading state, the whole company or one
 * field at a time, and its jobs.
 */
package com.cynefen.mv_.view.job

import com.cynefen.mv_.model.dto.job.Company
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.view.MessageView

/**
 * 公司和职位
 */
interface CompanyAndJobsView : MessageView {
    fun showLoading()
    fun showCompany(company: Company)
    /**
     * Both job lists default to empty, so a caller can pass only the company.
     */
    fun showCompanyAndJobs(company: Company, jobs: List<Job> = emptyList(), otherJobs: List<Job> = emptyList())
    fun showCompanyName(name: String)
    fun showCompanyLogo(company: Company)
    fun showCompanyNote(note: String)
    fun showCompanyIntro(company: Company)
    fun showCompanyAddress(address: String)
    fun showCompanyScale(company: Company)
    fun showCompanyFollow(company: Company)
}
