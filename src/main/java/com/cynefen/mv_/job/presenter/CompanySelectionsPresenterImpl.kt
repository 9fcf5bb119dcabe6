package com.cynefen.mv_.job.presenter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.cynefen.R
import com.cynefen.adapter.job.CompanySelectionsAdapter
import com.cynefen.mv_.job.CompanyView
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.dto.job.Company
import com.cynefen.mv_.model.dto.job.CompanysApiVO
import com.cynefen.provider.LifecycleProvider
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.mv_.view.job.CompanySelectionsView

/**
 * The selected companies, a page at a time (written from CompanySelectionsActivity and
 * CompanySelectionsAdapter, its callers).
 */
class CompanySelectionsPresenterImpl(private val view: CompanySelectionsView, private val activity: Activity, private val lifecycleProvider: LifecycleProvider) : CompanyView {

    private val adapter: CompanySelectionsAdapter by lazy {
        CompanySelectionsAdapter(activity, this)
    }

    private val jobsApi: JobApi = RetrofitJobsApi()

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter

    override fun start() {
        setRefreshing(false)
    }

    override fun retry() {
        setRefreshing(false)
    }

    /**
     * Loads the first page again; refreshing is true when the pull-to-refresh spinner already
     * shows, so the progress bar is not shown as well.
     */
    override fun setRefreshing(refreshing: Boolean) {
        if (!refreshing) {
            view.setLoading(true)
        }
        jobsApi.getCompanySelections()
            .lift(ResultCheckTransformer())
            .map({ input: CompanysApiVO -> input.result })
            .compose(IoMainSchedulers.ioMainTransformer())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe({ companies ->
                view.setLoading(false)
                view.hideError()
                adapter.setAllLoaded(false)
                adapter.setData(companies)
                if (companies.isEmpty()) {
                    view.showEmpty()
                } else {
                    view.hideEmpty()
                }
            }, { t ->
                view.setLoading(false)
                view.showError()
                view.showWarning(ErrorMessages.toErrorMessage(t))
            })
    }

    /**
     * The next page starts after the jobs already shown; an empty page means all are loaded.
     */
    override fun loadData() {
        if (adapter.companies.isEmpty() || adapter.isLoading) {
            return
        }
        adapter.showLoadMore()
        jobsApi.getCompanySelections(adapter.companies.size)
            .lift(ResultCheckTransformer())
            .map({ input: CompanysApiVO -> input.result })
            .compose(IoMainSchedulers.ioMainTransformer())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe({ companies ->
                adapter.hideLoadMore()
                adapter.appendData(companies)
                if (companies.isEmpty()) {
                    adapter.setAllLoaded(true)
                    view.showToastRes(R.string.text_no_more_result)
                }
            }, { t ->
                adapter.hideLoadMore()
                view.showWarning(ErrorMessages.toErrorMessage(t))
            })
    }

    override fun destroy() {
    }

    override fun showCompany(company: Company) {
        company.id?.let { view.openCompany(it) }
    }
}
