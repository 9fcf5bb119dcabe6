/*
 * Works out a company id from the intent, loads that company, then loads its full-time and
 * internship jobs in parallel and passes everything to the view. companyId and company are shared
 * state: handleIntent sets the id, loadCompany fills in the company, and share reads both. Share
 * targets that need the company do nothing until it has loaded. Targets that use the id need
 * handleIntent to have produced a non-null id.
 */
package com.cynefen.mv_.job

import android.content.Intent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.R
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.dto.job.Company
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.view.job.CompanyView
import com.cynefen.rx.ErrorMessages
import com.cynefen.ui.activity.job.CompanyActivity
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import rx.Observable
import java.util.regex.Pattern

class CompanyPresenter(private val view: CompanyView, private val lifecycleProvider: ActivityLifecycleProvider) : JobView {

    companion object {

        /**
         * "/123" and "/123/" capture "123". "/0", "/012" and "/abc" do not match.
         */
        private val COMPANY_ID_PATTERN = Pattern.compile("^/([1-9]\\d*)[/]?$")
    }

    private val api: JobApi = RetrofitJobsApi()

    private var companyId: String? = null

    private var company: Company? = null

    override fun handleIntent(intent: Intent) {
        val uri = intent.data
        // A URI path takes precedence over the id extra, which is read only when there is no path.
        if (uri?.path != null) {
            // A path that does not match the pattern keeps this placeholder id
            companyId = "dummy"
            val matcher = COMPANY_ID_PATTERN.matcher(intent.data?.path)
            // This pattern always has one group, so matches() alone decides.
            if (matcher.matches() && matcher.groupCount() == 1) {
                companyId = matcher.group(1)
            }
        } else {
            // A missing extra leaves the id null, which shows not-found below.
            companyId = intent.getStringExtra(CompanyActivity.EXTRA_COMPANY_ID)
        }
        // Only the extra branch can give null. A non-matching path such as "/abc" keeps "dummy"
        // and still loads.
        if (companyId == null) {
            view.showNotFound()
        } else {
            loadCompany()
        }
    }

    private fun loadCompany() {
        api.getCompany(companyId!!)
                .filterValid()
                .map { it.result!! }
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe({
                    company = it
                    // Copies the resolved id onto the fetched company, so later shares carry it.
                    company!!.id = companyId
                    // Asks for each kind's jobs using the company's vacancy count for that kind,
                    // and turns the result into a List.
                    val fetchJobs = { kind: Int, expectedCount: Int ->
                        api.getSomeOnesJobs(companyId!!, kind, expectedCount)
                                .map { it.result.toList() }
                    }
                    // zip emits once both requests succeed. If either one fails, the error branch
                    // runs and the company is shown without jobs.
                    Observable.zip(
                            fetchJobs(Job.KIND_FULL_TIME, it.fulltimeVacancy),
                            fetchJobs(Job.KIND_INTERNSHIP, it.internshipVacancy),
                            { fulltimeJobs, internshipJobs -> listOf(fulltimeJobs, internshipJobs) })
                            .subscribeOnIo()
                            .observeOnMainThread()
                            .bindUntilActivityDestroy(lifecycleProvider)
                            .subscribe({
                                // Index 0 holds full-time jobs and index 1 holds internships,
                                // matching the order given to listOf.
                                view.showCompany(company!!, it[0], it[1])
                            }, {
                                view.showCompany(company!!)
                                view.showWarning("获取企业职位失败 ${ErrorMessages.toErrorMessage(it)}")
                            })
                }, {
                    // A failed company request shows a warning and then not-found.
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                    view.showNotFound()
                })
    }

    override fun share(targetId: Int) {
        // Any other target id does nothing.
        when (targetId) {
            R.string.share_target_wechat_friends ->
                company?.let { view.shareWechat(it) }
            R.string.share_target_wechat_moments ->
                company?.let { view.shareWechatTimeline(it) }
            R.string.share_target_qiao_live ->
                view.openLives(companyId!!)
            R.string.share_target_qiao_friends ->
                view.openFriends(companyId!!)
            R.string.share_target_sina_weibo ->
                company?.let { view.shareWeibo(it) }
            R.string.share_target_tencent_zone ->
                company?.let { view.shareQzone(it) }
            R.string.share_target_tencent_qq ->
                company?.let { view.shareQq(it) }
        }
    }

    override fun openJob(job: Job) {
        view.openJob(job.id)
    }
}
