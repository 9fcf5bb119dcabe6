/*
 * Fills a job list row from a Job. bind sets every text view, picks full-time or intern styling,
 * and hides the benefit views when no benefit qualifies. The row click is registered again on each
 * bind, so a recycled holder reports the job it currently shows.
 */
package com.cynefen.adapter.holder2

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.utils.DateUtils
import com.cynefen.utils.color.getColor2
import com.cynefen.utils.color.getDrawable2
import com.cynefen.utils.color.setBackgroundCompat

/**
 * 职位列表条目
 * @param clickCallback [Job]点击回调
 */
open class JobViewHolder(private val context: Context, view: View, private val clickCallback: (Job) -> Unit) : RecyclerView.ViewHolder(view) {

    // Views
    val tvJobName: TextView by bindView(R.id.tv_job_name)
    val tvJobType: TextView by bindView(R.id.tv_job_type)
    val tvSalary: TextView by bindView(R.id.tv_salary)
    val tvCompanyName: TextView by bindView(R.id.tv_company_name)
    val tvUpdateTime: TextView by bindView(R.id.tv_publish_time)
    val tvLocation: TextView by bindView(R.id.tv_location)
    val tvRecruitmentNum: TextView by bindView(R.id.tv_recruitment_num)
    val ivBenefit: ImageView by bindView(R.id.iv_job_benefit)
    val tvBenefit: TextView by bindView(R.id.tv_job_benefit)

    fun bind(job: Job) {
        // This is set here rather than in a constructor block so the callback receives this bind's
        // job.
        itemView.setOnClickListener { clickCallback(job) }
        tvJobName.text = job.title
        // Any kind other than full-time gets the intern styling and the internship salary. A
        // missing salary string falls back to the negotiable text.
        if (job.kind == Job.KIND_FULL_TIME) {
            tvJobType.setBackgroundCompat(tvJobType.getDrawable2(R.drawable.bg_job_type_full_time))
            tvJobType.text = context.getString(R.string.text_job_full)
            tvJobType.setTextColor(tvJobType.getColor2(R.color.text_job_type_tag_full_time))
            //show salary string
            tvSalary.text = job.salaryString ?: context.getString(R.string.text_negotiable)
        } else {
            tvJobType.setBackgroundCompat(tvJobType.getDrawable2(R.drawable.bg_job_type_intern))
            tvJobType.text = context.getString(R.string.text_job_intern)
            tvJobType.setTextColor(tvJobType.getColor2(R.color.text_job_type_tag_intern))
            tvSalary.text = job.internshipSalaryString ?: context.getString(R.string.text_negotiable)
        }
        tvCompanyName.text = job.company?.name ?: ""

        // refreshAt must be non-null here, because its value is compared with
        // System.currentTimeMillis().
        val refreshAt = job.refreshAt!!.toLong()
        // A time on the current calendar day shows the today label. Any other day shows the month
        // and day as two digits each, separated by a dash.
        tvUpdateTime.text = if (DateUtils.isSameDay(System.currentTimeMillis(), refreshAt)) {
            context.getString(R.string.text_today)
        } else {
            DateUtils.format(refreshAt, "MM-dd")
        }
        tvLocation.text = job.city
        // A negative count shows the some label instead of a headcount.
        tvRecruitmentNum.text = if (job.recruitmentNum < 0) context.getString(R.string.text_some) else context.getString(R.string.text_x_people, job.recruitmentNum)
        // Only benefits whose special field equals 1 are shown, joined by slashes, so tags A and B
        // become A/B. A null benefit list and an empty filtered list both hide the icon and the
        // text.
        val benefits = job.benefit?.filter { it.special == 1 }
        if (benefits == null || benefits.isEmpty()) {
            ivBenefit.visibility = View.GONE
            tvBenefit.visibility = View.GONE
        } else {
            ivBenefit.visibility = View.VISIBLE
            tvBenefit.visibility = View.VISIBLE
            tvBenefit.text = benefits.map { it.tag }.joinToString(separator = "/")
        }
    }
}
