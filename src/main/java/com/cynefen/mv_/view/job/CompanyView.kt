package com.cynefen.mv_.view.job

import com.cynefen.mv_.model.dto.job.Company
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.view.MessageView

/**
 * The company page (CompanyActivity) as its presenter (CompanyPresenter) sees it. Without job
 * lists the company is shown with none.
 */
interface CompanyView : MessageView {
    fun showCompany(company: Company, fulltimes: List<Job> = emptyList(), internships: List<Job> = emptyList())
    fun showNotFound()
    fun openFriends(companyId: String)
    fun openLives(companyId: String)
    fun shareWechat(company: Company)
    fun shareWechatTimeline(company: Company)
    fun shareWeibo(company: Company)
    fun shareQzone(company: Company)
    fun shareQq(company: Company)
    fun openJob(id: String)
}
