/*
 * Shows a ranked list of companies in a RecyclerView, one row per RankedCompany, and sends row
 * taps to the presenter's shareCompany. Every position reports the same view type, so one layout
 * is inflated and each holder is cast to CompanyTop20ViewHolder when bound. The holder keeps the
 * company it was last bound to, so the click listener, set once when the holder is built, shares
 * the row's current company.
 */
package com.cynefen.adapter.job

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.job.CompanyShareView
import com.cynefen.mv_.model.dto.job.RankedCompany
import com.cynefen.utils.DateUtils

class CompanyTop20Adapter(private val context: Context, private val presenter: CompanyShareView, private val data: List<RankedCompany>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Only needs to agree between getItemViewType and onBindViewHolder; it is returned for
         * every position.
         */
        private val viewType = 324
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_company_top20, parent, false)
        val holder = CompanyTop20ViewHolder(context, root, presenter)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holds for every position because getItemViewType returns the constant, so the cast below
        // always sees a holder from onCreateViewHolder.
        if (getItemViewType(position) == viewType) {
            val viewHolder = holder as CompanyTop20ViewHolder
            viewHolder.bind(data[position])
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class CompanyTop20ViewHolder(private val context: Context, v: View, presenter: CompanyShareView) : RecyclerView.ViewHolder(v) {
        val tvCompanyName: TextView by bindView(R.id.tv_company_name)
        val tvScaleAndKind: TextView by bindView(R.id.tv_scale_and_kind)
        val tvRefreshedAt: TextView by bindView(R.id.tv_refreshed_at)
        val tvJobsCount: TextView by bindView(R.id.tv_jobs_count)
        val tvPrimaryRank: TextView by bindView(R.id.tv_primary_rank)
        val tvRank: TextView by bindView(R.id.tv_rank)
        /**
         * Null until the first bind, so a tap before then does nothing; replaced on every rebind
         * of a recycled holder.
         */
        private var rankedCompany: RankedCompany? = null

        init {
            // Reads rankedCompany at tap time rather than capturing a company, so the listener
            // follows whatever the holder is showing now.
            v.setOnClickListener {
                rankedCompany?.let { presenter.shareCompany(it) }
            }
        }


        fun bind(company: RankedCompany) {
            this.rankedCompany = company
            tvCompanyName.text = company.shortName ?: company.name
            tvScaleAndKind.text = "${company.kindName}/${company.scaleName}"
            // Cleared first because holders are recycled: with a null refreshAt, the previous
            // row's date would otherwise stay visible.
            tvRefreshedAt.text = ""
            company.refreshAt?.let { refreshAt ->
                val ts = System.currentTimeMillis()
                // Shows the today string when refreshAt falls on the same day as the current time
                // according to DateUtils.isSameDay, otherwise the date formatted with the pattern
                // MM-dd.
                tvRefreshedAt.text = if (DateUtils.isSameDay(ts, refreshAt)) context.getString(R.string.text_today) else DateUtils.format(refreshAt, "MM-dd")
            }
            tvJobsCount.text = company.jobsCount.toString()
            // Ranks up to 3 use the primary rank view and anything above uses the plain one, so
            // rank 3 shows in tvPrimaryRank and rank 4 in tvRank; INVISIBLE keeps the hidden
            // view's space in the layout.
            if (company.rank <= 3) {
                tvPrimaryRank.visibility = View.VISIBLE
                tvRank.visibility = View.INVISIBLE
                tvPrimaryRank.text = company.rank.toString()
            } else {
                tvPrimaryRank.visibility = View.INVISIBLE
                tvRank.visibility = View.VISIBLE
                tvRank.text = company.rank.toString()
            }
        }
    }


}
