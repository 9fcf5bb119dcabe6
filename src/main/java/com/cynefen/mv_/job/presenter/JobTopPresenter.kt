/*
 * Loads the ranked top-20 job lists for each category and shows them as tabs in a pager. load
 * fetches off the main thread, numbers ranks within each category, rebuilds tab titles and the
 * pager adapter, and reselects the tab whose category selectCategory last recorded. showLoading
 * and reload both call load(false). The adapter gets this presenter, so openJob opens a job by its
 * id.
 */
package com.cynefen.mv_.job.presenter

import android.app.Activity
import com.cynefen.adapter.job.JobTop20PagerAdapter
import com.cynefen.rx.ErrorMessages
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.model.dto.job.JobTop20
import com.cynefen.mv_.model.dto.job.RankedJob
import com.cynefen.mv_.job.RecommendationPageView
import com.cynefen.mv_.view.job.JobTop20View
import com.cynefen.provider.LifecycleProvider
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo

class JobTopPresenter(private val activity: Activity, private val view: JobTop20View, private val lifecycleProvider: LifecycleProvider) : RecommendationPageView {

    private val jobsApi: JobApi = RetrofitJobsApi()

    /**
     * Last loaded lists; selectCategory uses them to turn a tab position into a category.
     */
    private var jobs: List<JobTop20> = ArrayList(0)

    /**
     * Stored by name so a reload finds the same tab even if its position changed.
     */
    private var selectedCategory:String? = null

    override fun showLoading() {
        load(false)
    }

    override fun hideLoading() {

    }

    override fun onSuccess() {

    }

    override fun onFailure() {

    }

    override fun onRetry() {

    }

    override fun load(refreshing: Boolean) {
        if (!refreshing) {
            view.setLoading(true)
        }
        jobsApi.getJobTop20Ranked(20)
            .filterValid()
            .map({ input -> input.result })
            .subscribeOnIo()
            .observeOnMainThread()
            .compose(
                lifecycleProvider.bindToLifecycle()
            )
            .subscribe({ jobList ->
                this.jobs = jobList
                view.setLoading(false)
                view.hideError()
                // ranks start at 1 within each category
                jobList.forEach {
                    // Each entry is written through RankedJob; the third job in a category gets
                    // rank 3.
                    it.jobs.forEachIndexed { i, job ->
                        (job as RankedJob).rank = i + 1
                    }
                }
                // Falls back to 0 when the stored category is gone; with categories [A, B, C] and
                // B stored it becomes 1.
                var selectedCategoryIndex = 0
                if (!selectedCategory.isNullOrBlank()) {
                    jobList.forEachIndexed { i, jobTop20 ->
                        if (jobTop20.category == selectedCategory) {
                            selectedCategoryIndex = i
                        }
                    }
                } else {
                    //首次加载默认取第一个
                    selectedCategory = jobList.firstOrNull()?.category
                }
                view.showTabs(jobList.map { jobTop20 ->
                    jobTop20.category ?: ""
                })

                //set adapter
                view.setAdapter(JobTop20PagerAdapter(activity, this, jobList))

                if (jobList.isEmpty()) {
                    view.showEmpty()
                } else {
                    view.hideEmpty()
                }

                // Called after the tabs and adapter are set, so the index refers to the new tabs.
                view.selectTab(selectedCategoryIndex)

            }, { error ->
                view.setLoading(false)
                view.showError()
                view.showWarning(ErrorMessages.toErrorMessage(error))
            })
    }

    override fun openJob(job: Job) {
        view.openJob(job.id)
    }

    override fun reload() {
        load(false)
    }

    override fun selectCategory(position: Int) {
        // Positions outside the loaded lists are ignored, including any call before the first
        // successful load.
        if (position in jobs.indices) {
            selectedCategory = jobs[position].category
        }
    }
}
