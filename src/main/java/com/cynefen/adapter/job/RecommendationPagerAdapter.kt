package com.cynefen.adapter.job

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter
import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder
import com.cynefen.mv_.job.JobDetailView

/**
 * Pages of today's recommendation (written from JobRecommendationActivity and
 * RecommendationPresenterImpl): one list per kind that has jobs, internships first, then full-time
 * jobs (the presenter's content and header lists), each with its update times as sticky headers.
 */
class RecommendationPagerAdapter(private val context: Context, private val presenter: JobDetailView) : PagerAdapter() {

    private class Page(val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, val headers: StickyHeadersAdapter<RecyclerView.ViewHolder>) {
        var view: RecyclerView? = null
    }

    private val allPages = listOf(
            Page(presenter.getContentAdapter(), presenter.getContentWrapper()),
            Page(presenter.getHeaderAdapter(), presenter.getHeaderWrapper()))

    private var pages: List<Page> = emptyList()

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        val view = page.view ?: RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = page.adapter
            it.addItemDecoration(StickyHeadersBuilder()
                    .setAdapter(page.adapter)
                    .setRecyclerView(it)
                    .setStickyHeadersAdapter(page.headers)
                    .build())
            page.view = it
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Pages are rebuilt whenever the lists change, since a kind may have jobs now and none later.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    fun notifyRecommendationsChanged() {
        pages = allPages.filter { it.adapter.itemCount > 0 }
        notifyDataSetChanged()
    }
}
