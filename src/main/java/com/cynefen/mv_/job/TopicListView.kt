/*
 * Topic list contract on top of loading: clear topics, add them one at a time, toggle refreshing,
 * expose the adapter and signal changes.
 */
package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.common.view.LoadingView
import com.cynefen.mv_.model.dto.job.JobTopic

interface TopicListView : LoadingView {

    fun clearTopics()

    fun addTopic(topic: JobTopic)

    fun setRefreshing(refreshing: Boolean)

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun notifyTopicsChanged()

}
