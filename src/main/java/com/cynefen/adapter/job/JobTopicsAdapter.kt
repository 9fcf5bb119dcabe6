/*
 * Lists job topics as banner images whose content rows are reported to BaseRecyclerAdapter through
 * the getContentItem hooks. The topics list is filled by replaceTopics or appendTopics, and each
 * call refreshes the whole list. Tapping a row passes the topic last bound to that holder to
 * presenter.addTopic.
 */
package com.cynefen.adapter.job

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.job.TopicListView
import com.cynefen.mv_.model.dto.job.JobTopic
import com.cynefen.g.version.ImageLoader
import com.cynefen.ui.widget.recyclerview.BaseRecyclerAdapter

class JobTopicsAdapter(private val presenter : TopicListView) : BaseRecyclerAdapter() {

    companion object {
        /**
         * Held in the companion, so every instance reports this one type for all content rows.
         */
        private var viewType = 324
    }

    val topics : MutableList<JobTopic> = ArrayList<JobTopic>()

    override fun getContentItemViewType(position: Int): Int = viewType


    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_job_topic, parent, false)
        return JobTopicViewHolder(view, presenter)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        // Only rows of this adapter's content type are bound, and any other type is left as
        // created.
        if (type == viewType) {
            val h = holder as JobTopicViewHolder
            // The position is used directly as an index into topics.
            h.bind(topics[position])
        }
    }

    override fun getContentItemCount(): Int {
        return topics.size
    }

    fun replaceTopics(data : List<JobTopic>) {
        // Clearing first makes the list hold exactly the new data, and an empty input empties the
        // list.
        topics.clear()
        topics.addAll(data)
        notifyDataSetChanged()
    }

    fun appendTopics(data : List<JobTopic>) {
        topics.addAll(data)
        // A full refresh is used, so even appended rows rebind every visible item.
        notifyDataSetChanged()
    }

    class JobTopicViewHolder(
            v: View,
            presenter : TopicListView
    ) : RecyclerView.ViewHolder(v) {

        private val banner: ImageView by bindView(R.id.iv_job_topic_banner)

        /**
         * bind must run before the click listener can fire, since reading an unset lateinit
         * throws.
         */
        private lateinit var topic : JobTopic

        init {
            // The listener is set once per holder and reads topic at click time, so a recycled
            // holder reports the topic it was most recently bound to.
            v.setOnClickListener {
                presenter.addTopic(this@JobTopicViewHolder.topic)
            }
        }

        fun bind(topic : JobTopic) {
            this.topic = topic
            // The same placeholder is shown while loading and when the load fails.
            ImageLoader.loadImage(topic.picture).placeholder(R.drawable.pic_job_ad_banner_placeholder).error(R.drawable.pic_job_ad_banner_placeholder).into(banner)
        }
    }

}
