/*
 * Pages through a list of JobTop20 groups, and each page is a RecyclerView that lists one group's
 * jobs with JobTop20Adapter. instantiateItem inflates the page, sets up its adapter, layout
 * manager and divider, adds it to the container and returns the view itself as the page key.
 * isViewFromObject and destroyItem both rely on that key being the view.
 */
package com.cynefen.adapter.job

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynefen.R
import com.cynefen.mv_.model.dto.job.JobTop20
import com.cynefen.mv_.model.dto.job.RankedJob
import com.cynefen.mv_.job.RecommendationPageView
import com.cynefen.ui.widget.decoration2.SimpleDividerDecoration

class JobTop20PagerAdapter(private val context: Context, private val presenter: RecommendationPageView, private val data : List<JobTop20>) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The layout root must be a RecyclerView or the cast fails. Because attachToRoot is false,
        // the view is only added by the explicit addView below.
        val recyclerView = LayoutInflater.from(context).inflate(R.layout.include_job_top20_content, container, false) as RecyclerView
        setupJobList(recyclerView, data[position].jobs)
        container.addView(recyclerView)
        return recyclerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    private fun setupJobList(view : RecyclerView, list : List<RankedJob>) {
        view.adapter = JobTop20Adapter(context, presenter, list)
        view.layoutManager = LinearLayoutManager(context)
        // Each page view is freshly inflated, so this decoration is added once per view.
        view.addItemDecoration(SimpleDividerDecoration(context, R.color.bg_color,
                10, true))
    }
}
