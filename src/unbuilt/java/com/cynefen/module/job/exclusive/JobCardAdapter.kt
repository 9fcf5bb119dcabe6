package com.cynefen.module.job.exclusive

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.huxq17.swipecardsview.a_2
import com.cynefen.R
import com.cynefen.adapter.job.JobTagAdapter
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.utils.DateUtils
import com.cynefen.utils.ScreenUtils
import com.cynefen.utils.color.backgroundCompat
import com.cynefen.utils.color.color
import com.cynefen.utils.color.drawable
import kotlinx.android.synthetic.main.item_exclusive_job_card.view.*
import org.jetbrains.anko.layoutInflater
import org.jetbrains.anko.textColor

/**
 * Fills one card per entry of jobs; the list is only read by index here, never changed.
 */
class JobCardAdapter(private val activity: ExclusiveJobActivity, private val jobs: kotlin.collections.List<Job>)
    : a_2<Any>(){

    override fun b(): Int {
        return R.layout.item_exclusive_job_card
    }

    override fun a(): Int {
        return jobs.size
    }

    override fun a(position: Int, cardview: View) {
        val job = jobs[position]
        with(cardview) {
            tv_title.text = job.title
            tv_company_name.text = job.company?.name
            val isIntern = job.kind == Job.KIND_INTERNSHIP
            tv_job_kind.backgroundCompat = tv_job_kind.drawable(if (isIntern) R.drawable.bg_job_type_intern else R.drawable.bg_job_type_full_time)
            tv_job_kind.textColor = tv_job_kind.color(if (isIntern) R.color.text_job_type_tag_intern else R.color.text_job_type_tag_full_time)
            tv_job_kind.text = context.getString(if (isIntern) R.string.text_job_intern else R.string.text_job_full)
            tv_salary.text = "￥${if (isIntern) job.internshipSalaryString else job.salaryString}"
            tv_education.text = job.education
            // A null refresh time shows the unknown text; a time on the current day shows the
            // today text instead of a month-day date.
            tv_refreshed_at.text = job.refreshAt?.let {
                if (DateUtils.isSameDay(it.toLong(), System.currentTimeMillis())) {
                    context.getString(R.string.text_today)
                } else {
                    DateUtils.format(it.toLong(), "MM-dd")
                }
            } ?: context.getString(R.string.text_unknown)
            val municipalities = context.resources.getStringArray(R.array.text_array_municipalities)
            var cityShow = job.city ?: ""
            // Only the first hyphen counts, so "A-B" becomes "A" when a municipalities entry
            // occurs in it, else "B"; a null city becomes empty and no hyphen keeps the whole
            // string.
            val hyphenIndex = cityShow.indexOf("-")
            // Municipalities keep the part before the hyphen, other cities the part after it
            if (hyphenIndex != -1) {
                if (municipalities.any {
                    cityShow.contains(it)
                }) {
                    cityShow = cityShow.substring(0, hyphenIndex)
                } else {
                    cityShow = cityShow.substring(hyphenIndex + 1)
                }
            }
            tv_city.text = cityShow
            // Negative counts show the unspecified text instead of a number; zero still shows as a
            // count.
            tv_recruit_count.text = if (job.recruitmentNum < 0) context.getString(R.string.text_some) else context.getString(R.string.text_x_people, job.recruitmentNum)
            // The same two views hold weekly days for internships and required experience
            // otherwise, each with its own hint label.
            if (isIntern) {
                tv_work_time.text = job.internshipDay?.let {
                    context.getString(R.string.text_x_days_per_week, it)
                } ?: context.getString(R.string.text_no_limit)
                tv_work_time_hint.text = context.getString(R.string.text_work_time)
            } else {
                tv_work_time.text = job.workExperience ?: context.getString(R.string.text_experience_without_limit)
                tv_work_time_hint.text = context.getString(R.string.text_work_experience)
            }
            // With null or empty benefits the tag list is hidden and its adapter is left as it
            // was.
            tl_benefit.visibility = if (job.benefit.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (job.benefit != null && !job.benefit!!.isEmpty()) {
                val benefit = job.benefit!!;
                tl_benefit.adapter = JobTagAdapter(context.layoutInflater, benefit.map {
                    benefit -> benefit.tag
                })
            }
            tv_description.text = job.content
        }

    }

    override fun c(): Int {
        // Returns jobs.size capped at maxCards, e.g. 5 jobs give 3 and 2 jobs give 2.
        return if (jobs.size > maxCards) maxCards else jobs.size
    }

    /**
     * Width is screen width minus both card side margins; height is screen height minus the
     * container top and bottom margins and the card top margin, which is also set as topMargin
     * below.
     */
    override fun d(): ViewGroup.LayoutParams? {
        val layoutParams = LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth(activity) -
                        activity.resources.getDimensionPixelSize(R.dimen.job_exclusive_card_margin_left) -
                        activity.resources.getDimensionPixelSize(R.dimen.job_exclusive_card_margin_right),
                ScreenUtils.getScreenHeight(activity) -
                        activity.resources.getDimensionPixelSize(R.dimen.job_exclusive_container_margin_top) -
                        activity.resources.getDimensionPixelSize(R.dimen.job_exclusive_container_margin_bottom) -
                        activity.resources.getDimensionPixelSize(R.dimen.job_exclusive_card_margin_top))
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams.topMargin = activity.resources.getDimensionPixelSize(R.dimen.job_exclusive_card_margin_top)
        return layoutParams
    }

    companion object {
        /**
         * One value shared by every instance of this adapter.
         */
        private var maxCards = 3
    }

}
