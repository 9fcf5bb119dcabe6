/*
 * Declares the calls that fill a job detail screen: the job, title, company, salary, requirements,
 * favourite state and apply button, plus the empty and loading states.
 */
package com.cynefen.mv_.view.job

import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.view.MessageView

interface JobDetailViewContract : MessageView {
    fun refreshJob()
    fun showJob(job: Job)
    fun showTitle(title: String)
    fun setFavorite(favorite: Boolean, job: Job)
    fun hideLoading()
    fun showCompany(job: Job)
    fun showCompanyName(name: String)
    fun showEmpty()
    fun showSalary(job: Job)
    fun showSalaryText(text: String)
    fun hideEmpty()
    fun showRequirement(job: Job)
    fun showRequirementText(text: String)
    fun showApply(job: Job)
    fun setApplyEnabled(applyEnabled: Boolean)
}
