/*
 * Combines the loading, filter and job-action contracts with search operations: setting and
 * clearing the keyword, the result, tag and history adapters, selecting the located city, hiding
 * the keyboard, and lifecycle callbacks from create through destroy.
 */
package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.common.view.LoadingView
import com.cynefen.ui.widget.tag.TagAdapter

interface JobSearchView : LoadingView, JobFilterView, JobActionsView {

    /**
     * keyword may be null here, as in search.
     */
    fun setKeyword(keyword: String?)

    fun clearSearch()

    fun getResultAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun getTagView(): TagAdapter<String>

    fun getHistoryAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun search(keyword: String?)

    fun selectLocatedCity(cityName: String)

    fun hideKeyboard()

    fun onCreate()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onDestroy()

}
