/*
 * Shows job topics as banner images in a carbon GridLayout and forwards taps to the presenter.
 * bindTopics either skips or rebuilds the grid, reading margins and padding from resources on each
 * rebuild and inflating one ImageView per topic. The more frame's click is set once in init.
 */
package com.cynefen.adapter.holder2

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import butterknife.bindView
import carbon.widget.GridLayout
import com.cynefen.R
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.job.HomeTabView
import com.cynefen.mv_.model.dto.job.JobTopic
import org.jetbrains.anko.layoutInflater
import org.jetbrains.anko.onClick

class TopicViewHolder(private val v: View, private val width: Int, val presenter: HomeTabView) : RecyclerView.ViewHolder(v) {

    /**
     * Last bound list, compared with the incoming one to decide whether a rebind is skipped.
     */
    private var topics: List<JobTopic>? = null

    private val topicContainer: GridLayout by bindView(R.id.gl_topics)
    private val more by bindView<FrameLayout>(R.id.fl_more)

    init {
        more.onClick {
            presenter.showMoreTopics()
        }
    }

    public fun bindTopics(topics: List<JobTopic>) {
        // Keeps the shown items when another non-empty list is already bound
        if (this.topics != null && this.topics != topics && topicContainer.childCount > 0 && (this.topics?.size ?: 0 > 0)) {
            return
        }

        // Reached when nothing is bound yet, when the same list comes again, when the grid is
        // empty or when the previous list was empty.
        this.topics = topics
        topicContainer.removeAllViews()
        val leftMargin = v.resources.getDimensionPixelSize(R.dimen.job_explore_topic_item_left_margin)
        val bottomMargin = v.resources.getDimensionPixelSize(R.dimen.job_explore_topic_item_bottom_margin)
        val containerPadding = v.resources.getDimensionPixelSize(R.dimen.job_explore_topic_container_padding)
        // This gives two columns. For example, width 1080, padding 24 and margin 12 give (1080 -
        // 48 - 24) / 2 = 504.
        val itemWidth = (width - containerPadding * 2 - leftMargin * 2) / 2
        val itemRowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1)
        val itemColumnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1)

        topics.forEach { topic ->
            val imageView = v.context.layoutInflater.inflate(R.layout.include_job_explore_topic_item, null, false) as ImageView
            val layoutParams = GridLayout.LayoutParams(itemRowSpec, itemColumnSpec)
            layoutParams.width = itemWidth
            // Height follows the loaded image, so only the width is fixed.
            layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT
            // Every item gets a left margin, which is why the width formula subtracts two margins
            // per row.
            layoutParams.leftMargin = leftMargin
            layoutParams.bottomMargin = bottomMargin
            imageView.layoutParams = layoutParams
            topicContainer.addView(imageView)
            // Each image's click reports the topic of its own loop pass.
            imageView.onClick {
                presenter.showTopic(topic)
            }
            val imageRequest = ImageLoader.loadImage(topic.picture)
                    .placeholder(R.drawable.pic_job_ad_banner_placeholder)
                    .error(R.drawable.pic_job_ad_banner_placeholder)
            imageRequest.into(imageView)
        }
    }


}
