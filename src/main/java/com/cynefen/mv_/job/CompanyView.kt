package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.common.view.LoadingView
import com.cynefen.mv_.model.dto.job.Company

/**
 * setRefreshing is separate from showLoading and hideLoading, so the two indicators are driven
 * independently.
 */
interface CompanyView : LoadingView {

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    override fun showLoading()

    override fun hideLoading()

    fun showCompany(company: Company)

    fun setRefreshing(refreshing: Boolean)
}
