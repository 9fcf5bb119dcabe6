/*
 * Shows today's date with two recommendation badges and sends taps on their containers to the
 * presenter. bind only acts on a list of exactly two counts, the first for recommendations and the
 * second for exclusive picks, and stores them for the click listeners. Until such a bind happens,
 * the listeners find the fields unset and ignore taps.
 */
package com.cynefen.adapter.holder2

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.model.dto.job.RecommendationCount
import com.cynefen.mv_.job.HomeTabView
import com.cynefen.utils.DateUtils

/**
 * 推荐牛人
 * @param presenter see [HomeTabView]
 */
class RecommendationViewHolder(v: View, presenter: HomeTabView) : RecyclerView.ViewHolder(v) {

    // Views
    private val updatedAtTv: TextView by bindView(R.id.tv_updated_at)
    private val recommendationCountTv: TextView by bindView(R.id.tv_recommendation_count)
    private val exclusiveIndicatorTv: TextView by bindView(R.id.tv_exclusive_indicator)

    // Data
    private lateinit var recommendationCount: RecommendationCount
    private lateinit var exclusiveCount: RecommendationCount

    fun bind(data: List<RecommendationCount>) {
        // The date is written as year/month/day, followed by the weekday from the EEE pattern,
        // with both parts read from DateUtils.currentMillis.
        updatedAtTv.text = DateUtils.format(DateUtils.currentMillis(), "yyyy/MM/dd") + " " + DateUtils.format(DateUtils.currentMillis(), "EEE")
        // A list of any other size leaves the views and the stored counts as they were.
        if (data.size == 2) {
            // 牛人推荐
            recommendationCount = data[0]
            if (recommendationCount.count != 0) {
                if (!recommendationCount.read) {
                    // Counts above 99 are capped, so 150 shows as 99. A zero count or an already
                    // read count hides the badge.
                    recommendationCountTv.text = if (recommendationCount.count > 99) "99" else recommendationCount.count.toString()
                    recommendationCountTv.visibility = View.VISIBLE
                } else {
                    recommendationCountTv.visibility = View.GONE
                }
            } else {
                recommendationCountTv.visibility = View.GONE
            }
            // 独家推选
            exclusiveCount = data[1]
            // The exclusive badge is a plain indicator with no number. It is visible only for a
            // nonzero, unread count.
            if (exclusiveCount.count != 0 && !exclusiveCount.read) {
                exclusiveIndicatorTv.visibility = View.VISIBLE
            } else {
                exclusiveIndicatorTv.visibility = View.GONE
            }
        }
    }

    private val recommendationContainer: View by bindView(R.id.fl_recommendation_container)
    private val exclusiveContainer: View by bindView(R.id.fl_exclusive_container)

    init {
        recommendationContainer.setOnClickListener {
            if (::recommendationCount.isInitialized) presenter.showRecommendation(recommendationCount)
        }

        exclusiveContainer.setOnClickListener {
            if (::exclusiveCount.isInitialized) presenter.showRecommendationCount(exclusiveCount)
        }
    }

}
