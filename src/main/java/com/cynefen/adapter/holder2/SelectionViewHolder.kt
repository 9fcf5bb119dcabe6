/*
 * Lays out companies as cards in a carbon GridLayout, two per row, with divider views between
 * them, and forwards taps to the presenter. bindCompanies clears and rebuilds the grid, calling
 * addCompanyItem for each company and a divider helper before each item after the first. Item and
 * divider sizes are computed once at construction from the given width and dimension resources.
 * The companies field keeps the last bound list so the guard can decide whether a rebind is
 * skipped.
 */
package com.cynefen.adapter.holder2

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.bindView
import carbon.widget.GridLayout
import com.cynefen.R
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.job.HomeTabView
import com.cynefen.mv_.model.dto.job.Company
import com.cynefen.utils.DateUtils
import org.jetbrains.anko.layoutInflater
import org.jetbrains.anko.onClick

class SelectionViewHolder(private val v: View, private val width: Int, val presenter: HomeTabView) : RecyclerView.ViewHolder(v) {

    /**
     * Last bound list, compared with the incoming one in bindCompanies.
     */
    private var companies: List<Company>? = null

    private val selectionContainer: GridLayout by bindView(R.id.gl_selections)
    private val more by bindView<FrameLayout>(R.id.fl_more)
    private val dividerWidth = v.resources.getDimensionPixelSize(R.dimen.job_explore_selection_horizontal_divider_width)
    private val horizontalDividerColumnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1)
    private val horizontalDividerRowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1)
    private val itemLeftMargin = v.resources.getDimensionPixelSize(R.dimen.job_explore_selection_item_left_margin)
    private val containerPadding = v.resources.getDimensionPixelSize(R.dimen.job_explore_selection_container_padding)
    /**
     * Two items and one divider share the padded width. For example, width 1080, padding 24,
     * margin 16 and divider 2 give (1080 - 48 - 16 - 2) / 2 = 507. Integer division drops an odd
     * pixel.
     */
    private val itemWidth = (width - containerPadding * 2 - itemLeftMargin - dividerWidth) / 2
    private val itemHeight = v.resources.getDimensionPixelSize(R.dimen.job_explore_selection_item_height)
    private val itemColumnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1)
    private val itemRowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1)
    /**
     * The grid's inner width, so the line between rows spans the whole content area.
     */
    private val availableWidth = width - containerPadding * 2
    private val verticalDividerHeight = v.resources.getDimensionPixelSize(R.dimen.job_explore_selection_vertical_divider_height)
    /**
     * Spans three columns, the item, divider and item cells of one row.
     */
    private val verticalDividerColumnSpec = GridLayout.spec(GridLayout.UNDEFINED, 3)
    private val verticalDividerRowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1)

    init {
        more.onClick {
            presenter.showMoreSelections()
        }
    }

    public fun bindCompanies(companies: List<Company>) {
        // Keeps the shown items when another non-empty list is already bound
        if (this.companies != null && this.companies != companies && selectionContainer.childCount > 0 && (this.companies?.size ?: 0 > 0)) {
            return
        }
        // Reached when nothing is bound yet, when the same list comes again by equals, when the
        // grid is empty or when the previous list was empty. The grid is then rebuilt from
        // scratch.
        this.companies = companies
        selectionContainer.removeAllViews()
        for (i in companies.indices) {
            // An odd index is the second card of a row, so a divider goes to its left.
            if (i % 2 != 0) {
                addHorizontalDivider()
            }
            // An even index after the first starts a new row, preceded by a full-width line. For
            // example, three companies add item, divider, item, line, item.
            if (i % 2 == 0 && i > 0) {
                addVerticalDivider()
            }
            addCompanyItem(companies[i])
        }
    }

    private fun addCompanyItem(company: Company) {

        // Inflated with a null parent, so the root's XML layout params are not applied and are set
        // by hand below.
        val item = v.context.layoutInflater.inflate(R.layout.include_job_explore_selection_item, null, false) as RelativeLayout
        val layoutParams = GridLayout.LayoutParams(itemRowSpec, itemColumnSpec)
        layoutParams.width = itemWidth
        layoutParams.height = itemHeight
        item.layoutParams = layoutParams
        selectionContainer.addView(item)
        // The company is captured per item, so each card reports its own company.
        item.onClick {
            presenter.showCompany(company)
        }
        val imageRequest = ImageLoader.loadPath(company.logo)
                .placeholder(R.drawable.pic_default_company_logo)
                .error(R.drawable.pic_default_company_logo)
        imageRequest.into(item.findViewById(R.id.iv_logo) as ImageView)
        val primaryTV = item.findViewById(R.id.tv_primary) as TextView
        // Falls back to the full name when shortName is null.
        primaryTV.text = company.shortName ?: company.name
        val jobsCountTV = item.findViewById(R.id.tv_jobs_count) as TextView
        jobsCountTV.text = company.jobsCount.toString()
        val refreshedAtTV = item.findViewById(R.id.tv_refreshed_at) as TextView
        // Shows only the month and day of the refresh time.
        refreshedAtTV.text = DateUtils.format(company.refreshAt, "MM-dd")
    }

    private fun addHorizontalDivider() {
        // Same height as a card so the divider fills the row between its two items.
        val view = v.context.layoutInflater.inflate(R.layout.include_job_explore_selection_item_horizontal_divider, null, false)
        val layoutParams = GridLayout.LayoutParams(horizontalDividerRowSpec, horizontalDividerColumnSpec)
        layoutParams.width = dividerWidth
        layoutParams.height = itemHeight
        view.layoutParams = layoutParams
        selectionContainer.addView(view)
    }

    private fun addVerticalDivider() {
        // Placed before the first card of each row after the first.
        val view = v.context.layoutInflater.inflate(R.layout.include_job_explore_selection_item_vertical_divider, null, false)
        val layoutParams = GridLayout.LayoutParams(verticalDividerRowSpec, verticalDividerColumnSpec)
        layoutParams.width = availableWidth
        layoutParams.height = verticalDividerHeight
        view.layoutParams = layoutParams
        selectionContainer.addView(view)
    }


}
