/*
 * Contract for a records screen that takes intents, shows loading, an empty state or one Slide,
 * refreshes, and exposes its list adapter.
 */
package com.cynefen.mv_.live

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.model.dto.live.Slide
import com.cynefen.mv_.common.view.IntentView
import com.cynefen.mv_.common.view.LoadingView

interface LiveRecordsView2: LoadingView, IntentView {

    fun setLoading(loading:Boolean)

    fun showEmpty()

    fun refresh()

    fun showSlide(slide: Slide)

    fun getAdapter():RecyclerView.Adapter<RecyclerView.ViewHolder>

}
