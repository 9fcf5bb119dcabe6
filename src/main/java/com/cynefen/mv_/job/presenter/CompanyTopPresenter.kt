/*
 * Loads the ranked top-20 company lists for each category and shows them as tabs in a pager.
 * setLoading fetches off the main thread, bound to the lifecycle; on success it numbers ranks,
 * rebuilds tabs and the pager adapter and reselects the tab recorded by showMessage, and on
 * failure it shows the error state and a warning. showLoading and dismiss both reload, and the
 * adapter gets this presenter, so shareCompany opens a company by its id.
 */
package com.cynefen.mv_.job.presenter

import android.app.Activity
import com.cynefen.adapter.job.CompanyTop20PagerAdapter
import com.cynefen.rx.ErrorMessages
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.dto.job.Company
import com.cynefen.mv_.model.dto.job.CompanyTop20
import com.cynefen.mv_.model.dto.job.RankedCompany
import com.cynefen.mv_.job.CompanyShareView
import com.cynefen.mv_.view.job.CompanyTop20View
import com.cynefen.provider.LifecycleProvider
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo

class CompanyTopPresenter(private val activity: Activity, private val view: CompanyTop20View, private val lifecycleProvider: LifecycleProvider) : CompanyShareView {

    private val jobsApi: JobApi = RetrofitJobsApi()

    /**
     * Last loaded lists; showMessage uses them to turn a tab position into a category.
     */
    private var companies: List<CompanyTop20> = ArrayList(0)

    /**
     * Stored as a category name, not a position, so a reload still finds the same tab if the order
     * changed; null until the first successful load.
     */
    private var selectedCategory:String? = null

    override fun showLoading() {
        setLoading(false)
    }

    override fun hideLoading() {

    }

    override fun onSuccess() {

    }

    override fun onFailure() {

    }

    override fun onRetry() {

    }

    override fun setLoading(refreshing: Boolean) {
        // true skips turning the view's loading state on; both outcomes turn it off.
        if (!refreshing) {
            view.setLoading(true)
        }
        jobsApi.getCompanyTop20(20)
            .filterValid()
            .map({ input -> input.result })
            .subscribeOnIo()
            .observeOnMainThread()
            .compose(
                lifecycleProvider.bindToLifecycle()
            )
            .subscribe({ companies ->
                this.companies = companies
                view.setLoading(false)
                view.hideError()
                // ranks start at 1 within each category
                companies.forEach {
                    // Each entry is written through RankedCompany, so the third company in a
                    // category gets rank 3.
                    it.companies.forEachIndexed { i, recruitCompany ->
                        (recruitCompany as RankedCompany).rank = i + 1
                    }
                }
                // Stays 0 when the stored category is gone. With categories [A, B, C] and B stored
                // it becomes 1; with duplicate names the last match wins.
                var selectedCategoryIndex = 0
                if (!selectedCategory.isNullOrBlank()) {
                    companies.forEachIndexed { i, jobTop20 ->
                        if (jobTop20.category == selectedCategory) {
                            selectedCategoryIndex = i
                        }
                    }
                } else {
                    //首次加载默认取第一个
                    selectedCategory = companies.firstOrNull()?.category
                }
                // A null category gets an empty title, so the tab count still matches the page
                // count.
                view.setTabs(companies.map { company ->
                    company.category ?: ""
                })

                //set adapter
                view.setAdapter(CompanyTop20PagerAdapter(activity, this@CompanyTopPresenter, companies))

                if (companies.isEmpty()) {
                    view.showEmpty()
                } else {
                    view.hideEmpty()
                }

                view.selectTab(selectedCategoryIndex)
            }, { error ->
                view.setLoading(false)
                view.showError()
                view.showWarning(ErrorMessages.toErrorMessage(error))
            })
    }


    override fun shareCompany(company: Company) {
        company.id?.let {
            view.openCompany(it)
        }
    }

    override fun showMessage(message: Int) {
        // Positions outside the loaded lists are ignored, including any call before the first
        // successful load.
        if (message in companies.indices) {
            selectedCategory = companies[message].category
        }
    }

    override fun dismiss() {
        setLoading(false)
    }
}
