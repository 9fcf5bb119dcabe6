/*
 * Loads the top-20 job rankings grouped by category and shows each category as a tab backed by a
 * freshly built pager adapter. load fetches the list and numbers each category's jobs from 1. It
 * then picks the tab to select from categoryName, which selectCategory records, so a reload
 * returns to the same category. Opening a job forwards its id to the view, and results are
 * composed with the given lifecycle provider's transformer.
 */
package com.cynefen.mv_.job.presenter

import android.app.Activity
import com.cynefen.adapter.job.JobTop20PagerAdapter
import com.cynefen.rx.ErrorMessages
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.model.dto.job.JobTop20
import com.cynefen.mv_.job.RecommendationPageView
import com.cynefen.mv_.view.job.JobTop20View
import com.cynefen.provider.LifecycleProvider
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo

class JobTop20Presenter(private val activity: Activity, private val view: JobTop20View, private val lifecycleProvider: LifecycleProvider) : RecommendationPageView {

    private val jobsApi: JobApi = RetrofitJobsApi()
    /**
     * Replaced on each successful load. selectCategory reads it, so positions refer to the last
     * loaded list.
     */
    private var topCategories: List<JobTop20> = arrayListOf()
    /**
     * Kept across loads so a reload can reselect the same category. When it is null or blank, the
     * first tab is chosen and its name stored.
     */
    private var categoryName: String? = null

    override fun hideLoading() {
    }

    override fun onFailure() {
    }

    override fun onSuccess() {
    }

    override fun showLoading() {
        load(false)
    }

    override fun onRetry() {
    }

    override fun openJob(job: Job) {
        view.openJob(job.id)
    }

    override fun selectCategory(position: Int) {
        // Positions outside the loaded list are ignored and the previous name kept. This covers
        // any position while the list is still empty.
        if (position in topCategories.indices) {
            categoryName = topCategories[position].category
        }
    }

    override fun reload() {
        load(false)
    }

    /**
     * Only false shows the view's loading state, and 20 is passed to getJobTop20. A failure leaves
     * the current tabs and pager untouched.
     */
    override fun load(refreshing: Boolean) {
        if (!refreshing) {
            view.setLoading(true)
        }
        jobsApi
                .getJobTop20(20)
                .filterValid()
                .map(JobTop20Extractor)
                .subscribeOnIo()
                .observeOnMainThread()
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe({
                    jobTop20List ->
                    topCategories = jobTop20List
                    view.setLoading(false)
                    view.hideError()
                    // 设置每个职位的排名
                    for (top in topCategories) {
                        // E.g. a category with jobs a, b, c gives ranks 1, 2, 3, and numbering
                        // restarts for each category.
                        top.jobs.forEachIndexed { i, job ->
                            job.rank = i + 1
                        }
                    }
                    // With no stored name, the first category is stored (null if the list is
                    // empty) and index 0 chosen. A stored name absent from the new list makes
                    // indexOfLast return -1, coerced to 0.
                    val selectedIndex = if (categoryName.isNullOrBlank()) {
                        categoryName = topCategories.firstOrNull()?.category
                        0
                    } else {
                        // last matching category, or the first tab when none matches
                        topCategories.indexOfLast {
                            it.category == categoryName
                        }.coerceAtLeast(0)
                    }
                    // Tabs are shown before the adapter is set, and the tab is selected last,
                    // after the empty state is updated. A null category shows as an empty title.
                    view.showTabs(topCategories.map {
                        it.category ?: ""
                    })
                    // A new pager adapter is built from the fresh list on every load, with this
                    // presenter passed in.
                    val pagerAdapter = JobTop20PagerAdapter(activity, this, topCategories)
                    view.setAdapter(pagerAdapter)
                    if (topCategories.isEmpty()) {
                        view.showEmpty()
                    } else {
                        view.hideEmpty()
                    }
                    view.selectTab(selectedIndex)
                }, { e ->
                    view.setLoading(false)
                    view.showError()
                    view.showWarning(ErrorMessages.toErrorMessage(e))
                })
    }
}
