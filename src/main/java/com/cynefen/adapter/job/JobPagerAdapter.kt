/*
 * Shows up to two pages, one for the presenter's content list and one for its header list, each as
 * a RecyclerView with sticky headers. getCount counts only the lists that have items, so there are
 * 0, 1 or 2 pages. When only the header list has items, the single page at position 0 is
 * redirected to the header list. Each created RecyclerView is added to the container and returned
 * as the page's key object, which destroyItem removes and isViewFromObject compares against.
 */
package com.cynefen.adapter.job

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder
import com.cynefen.R
import com.cynefen.mv_.job.JobDetailView

class JobPagerAdapter(
        private val context: Context,
        private val presenter: JobDetailView
) : PagerAdapter() {

    /**
     * Created on first use, so the inflater only exists once a page is instantiated.
     */
    private val inflater by lazy { LayoutInflater.from(context) }

    override fun instantiateItem(container: ViewGroup, position: Int): Any? {
        // Position 0 uses the content adapter, or the header adapter when the content adapter is
        // empty, and position 1 the header adapter. Any other position gets a blank View that is
        // not added to the container.
        return when (if (position == 0 && presenter.getContentAdapter().itemCount == 0) 1 else position) {
            0 -> {
                val view = inflater.inflate(R.layout.include_company_detail_jobs, container, false) as RecyclerView
                view.adapter = presenter.getContentAdapter()
                view.layoutManager = LinearLayoutManager(context)
                view.setBackgroundResource(R.color.bg_color)
                // The decoration reads rows from the same content adapter set on the view and
                // header views from the content wrapper, so both must describe the same item
                // positions.
                view.addItemDecoration(StickyHeadersBuilder().setAdapter(presenter.getContentAdapter()).setRecyclerView(view).setStickyHeadersAdapter(presenter.getContentWrapper()).build())
                container.addView(view)
                view
            }
            1 -> {
                val view = inflater.inflate(R.layout.include_company_detail_jobs, container, false) as RecyclerView
                view.adapter = presenter.getHeaderAdapter()
                view.layoutManager = LinearLayoutManager(context)
                view.setBackgroundResource(R.color.bg_color)
                // Same setup as the content page, but rows and sticky headers come from the header
                // adapter and header wrapper.
                view.addItemDecoration(StickyHeadersBuilder().setAdapter(presenter.getHeaderAdapter()).setRecyclerView(view).setStickyHeadersAdapter(presenter.getHeaderWrapper()).build())
                container.addView(view)
                view
            }
            else -> {
                View(context)
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any?) {
        // The object is the View returned by instantiateItem, so the cast holds for pages built
        // above.
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        // One page per non-empty list, e.g. both non-empty gives 2.
        return (if (presenter.getHeaderAdapter().itemCount > 0) 1 else 0) +
                (if (presenter.getContentAdapter().itemCount > 0) 1 else 0)
    }

    override fun isViewFromObject(view: View?, obj: Any?): Boolean {
        // Each page is its own key object, so the view matches only the instance instantiateItem
        // returned for it.
        return view == obj
    }
}
