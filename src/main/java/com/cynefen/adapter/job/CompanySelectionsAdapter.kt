/*
 * Shows pages of Company entries in a BaseRecyclerAdapter list, each row with a name, job count,
 * refresh date, optional tags and a logo. Tapping a row opens that company through the CompanyView
 * presenter. setData replaces the list for a first page and appendData adds later pages. The
 * allLoaded flag is set and read by outside code to stop paging. Counts and view types are
 * supplied to the base class through its content hooks.
 */
package com.cynefen.adapter.job

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.g.version.ImageLoader
import com.cynefen.image.ImageUrls
import com.cynefen.mv_.job.CompanyView
import com.cynefen.mv_.model.dto.job.Company
import com.cynefen.ui.widget.recyclerview.BaseRecyclerAdapter
import com.cynefen.ui.widget.tag.TagFlowLayout
import com.cynefen.utils.DateUtils

class CompanySelectionsAdapter(private val activity: Activity, private val presenter: CompanyView) : BaseRecyclerAdapter() {

    /**
     * This list is public and mutable; direct edits also need a notifyDataSetChanged call before
     * the list shows them.
     */
    val companies = mutableListOf<Company>()

    /**
     * Set once a page comes back empty; the list then asks for no further pages.
     */
    private var allLoaded = false

    fun isAllLoaded() = allLoaded

    fun setAllLoaded(allLoaded: Boolean) {
        this.allLoaded = allLoaded
    }

    companion object {
        private val viewType = 324;
    }

    override fun getContentItemViewType(position: Int): Int {
        return viewType
    }

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_company_selection, parent, false)
        return CompanySelectionViewHolder(activity, view, presenter)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        // Rows of any other view type are left unbound here.
        if (getItemViewType(index) == viewType) {
            (viewHolder as CompanySelectionViewHolder).bind(companies[index])
        }
    }

    override fun getContentItemCount(): Int {
        return companies.size
    }

    fun setData(data: List<Company>) {
        this.companies.clear();
        this.companies.addAll(data)
        notifyDataSetChanged()
    }

    fun appendData(data: List<Company>) {
        this.companies.addAll(data)
        // This refreshes the whole list rather than only the inserted range.
        notifyDataSetChanged()
    }

    class CompanySelectionViewHolder(val activity: Activity, view: View, val presenter: CompanyView) : RecyclerView.ViewHolder(view) {

        private val logo: ImageView by bindView(R.id.iv_logo)
        private val primary: TextView by bindView(R.id.tv_primary)
        private val jobsCount: TextView by bindView(R.id.tv_jobs_count)
        private val refreshedAt: TextView by bindView(R.id.tv_refreshed_at)
        private var tags = mutableListOf<String>()
        private val tagsLayout: TagFlowLayout by bindView(R.id.tfl_tags)
        /**
         * Although lazy, the adapter is created at once, because init assigns it to tagsLayout.
         */
        private val tagsAdapter: CompanyTagAdapter by lazy { CompanyTagAdapter(activity.layoutInflater, tags) }
        private var company: Company? = null

        init {
            tagsLayout.adapter = tagsAdapter
            itemView.setOnClickListener {
                company?.let { presenter.showCompany(it) }
            }
        }

        fun bind(company: Company) {
            this.company = company
            // A null shortName falls back to the full name.
            primary.text = company.shortName ?: company.name
            jobsCount.text = company.jobsCount.toString()
            // Only month and day are shown, so a refresh on March 7 displays as 03-07.
            refreshedAt.text = DateUtils.format(company.refreshAt, "MM-dd")
            // The tags are hidden first so a recycled holder drops the previous company's tags
            // when this company's tag list is null or empty.
            tagsLayout.visibility = View.GONE
            company.tag?.let {
                if (it.isNotEmpty()) {
                    // Clearing before adding replaces the previous company's tags instead of
                    // appending to them.
                    tagsAdapter.getItems().clear()
                    tagsAdapter.getItems().addAll(it)
                    tagsAdapter.notifyChanged()
                    tagsLayout.visibility = View.VISIBLE
                }
            }
            // The default logo shows while the image loads and stays if loading fails.
            ImageLoader.loadPath(ImageUrls.resolveImageUrl(company.logo)).placeholder(R.drawable.pic_default_company_logo).error(R.drawable.pic_default_company_logo).into(logo)
        }

    }

}
