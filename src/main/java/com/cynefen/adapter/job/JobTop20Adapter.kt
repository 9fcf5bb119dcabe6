/*
 * Fills a RecyclerView with ranked jobs, one row for each RankedJob in the given list, and opens a
 * job through the presenter when its row is tapped. All rows use one view type and one layout.
 * JobTop20ViewHolder does all the formatting in bindJob: it picks the salary text by job kind, a
 * today or dated update label, and which of two rank views to show. The adapter keeps the list
 * reference it was given.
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
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.model.dto.job.RankedJob
import com.cynefen.mv_.job.RecommendationPageView
import com.cynefen.utils.DateUtils
import org.jetbrains.anko.onClick

class JobTop20Adapter(private val context: Context, private val presenter: RecommendationPageView, private val data : List<RankedJob>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_job_top20, parent, false)
        return JobTop20ViewHolder(context, view, presenter)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            JobTop20Adapter.viewType -> {
                (holder as JobTop20ViewHolder).bindJob(data[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }


    /**
     * context supplies the string resources for the fallback salary text and the today label.
     */
    class JobTop20ViewHolder(private val context: Context, v: View,
                             presenter: RecommendationPageView) : RecyclerView.ViewHolder(v) {

        val tvJobName: TextView by bindView(R.id.tv_job_name)

        val tvSalary: TextView by bindView(R.id.tv_salary)

        val tvCompanyName: TextView by bindView(R.id.tv_company_name)

        val tvUpdateTime: TextView by bindView(R.id.tv_publish_time)

        val tvLocation: TextView by bindView(R.id.tv_location)

        val tvPrimaryRank: TextView by bindView(R.id.tv_primary_rank)

        val tvRank: TextView by bindView(R.id.tv_rank)

        /**
         * This is null until the first bindJob, so a tap before then does nothing.
         */
        private var job: RankedJob? = null


        init {
            v.onClick {
                job?.let {
                    presenter.openJob(it)
                }
            }
        }

        fun bindJob(job: RankedJob) {
            this.job = job
            tvJobName.text = job.title
            // Full-time jobs show salaryString and other kinds show internshipSalaryString, and
            // either one falls back to the negotiable text when null.
            if (job.kind == Job.KIND_FULL_TIME) {
                tvSalary.text = job.salaryString ?: context.getString(R.string.text_negotiable)
            } else {
                tvSalary.text = job.internshipSalaryString ?: context.getString(R.string.text_negotiable)
            }
            tvCompanyName.text = job.company?.name ?: ""
            // refreshAt must be non-null here; a null value throws NullPointerException.
            val refreshAt = job.refreshAt!!.toLong()

            // A job refreshed on the current calendar day shows the today text, and any other job
            // shows its month and day in MM-dd form.
            tvUpdateTime.text = if (DateUtils.isSameDay(System.currentTimeMillis(),
                    refreshAt))
                context.getString(R.string.text_today)
            else
                DateUtils.format(refreshAt,
                        "MM-dd")

            tvLocation.text = job.city

            // Ranks up to 3 use tvPrimaryRank and higher ranks use tvRank: rank 2 writes "2" into
            // tvPrimaryRank, and rank 7 writes "7" into tvRank. Both branches set both
            // visibilities, so a reused holder never keeps the previous row's state, and INVISIBLE
            // keeps the hidden view's space.
            if (job.rank <= 3) {
                tvPrimaryRank.visibility = View.VISIBLE
                tvRank.visibility = View.INVISIBLE
                tvPrimaryRank.text = job.rank.toString()
            } else {
                tvPrimaryRank.visibility = View.INVISIBLE
                tvRank.visibility = View.VISIBLE
                tvRank.text = job.rank.toString()
            }
        }
    }

    companion object {
        private var viewType = 324
    }


}
