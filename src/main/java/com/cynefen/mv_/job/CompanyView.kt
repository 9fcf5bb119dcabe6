package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.model.dto.job.Company

/**
 * The company selections list's presenter as its screen (CompanySelectionsActivity) and rows see
 * it.
 */
interface CompanyView {

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun start()

    fun retry()

    fun loadData()

    fun setRefreshing(refreshing: Boolean)

    fun destroy()

    fun showCompany(company: Company)
}
