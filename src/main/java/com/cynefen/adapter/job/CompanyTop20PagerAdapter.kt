/*
 * Pages through a list of CompanyTop20 groups, each page being a RecyclerView that lists that
 * group's companies through a CompanyTop20Adapter. instantiateItem inflates the page, adds it to
 * the container and returns the view itself as the page key. This is why isViewFromObject compares
 * the view with the key, and why destroyItem casts the key back to View to remove it.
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
import com.cynefen.mv_.job.CompanyShareView
import com.cynefen.mv_.model.dto.job.CompanyTop20
import com.cynefen.mv_.model.dto.job.RankedCompany
import com.cynefen.ui.widget.decoration2.SimpleDividerDecoration

class CompanyTop20PagerAdapter(private val context: Context, private val presenter: CompanyShareView,private val data: List<CompanyTop20>) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The cast requires the root of this layout to be a RecyclerView.
        val view = LayoutInflater.from(context).inflate(R.layout.include_job_top20_content, container, false) as RecyclerView
        setupRecyclerView(view, data[position].companies)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return data.size
    }

    private fun setupRecyclerView(view: RecyclerView, companies: List<RankedCompany>) {
        view.adapter = CompanyTop20Adapter(context, presenter,companies)
        view.layoutManager = LinearLayoutManager(context)
        // Each page view is freshly inflated, so the divider decoration is added once per view
        // rather than stacking.
        view.addItemDecoration(SimpleDividerDecoration(context, R.color.bg_color, 10, true))
    }
}
