/*
 * Binds a list of jobs to the cards of the swipe-card widget, which asks for the layout id, the
 * count, the visible card count and the layout params, and calls onBindData for each position.
 * Each card's badge, salary and work-time row depend on whether the job is an internship. Card
 * size comes from the screen size minus margin dimensions taken from the activity's resources. The
 * number of cards drawn at once is capped by a shared maximum.
 */
package com.cynefen.module.job.exclusive

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.huxq17.swipecardsview.BaseCardAdapter
import com.cynefen.R
import com.cynefen.adapter.job.JobTagAdapter
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.utils.DateUtils
import com.cynefen.utils.ScreenUtils
import com.cynefen.utils.color.setBackgroundCompat
import com.cynefen.utils.color.getColor2
import com.cynefen.utils.color.getDrawable2
import android.widget.TextView
import com.cynefen.ui.widget.tag.TagFlowLayout
import org.jetbrains.anko.layoutInflater
import org.jetbrains.anko.textColor

/**
 * Positions from the card widget index jobs directly, so every bound position must be below
 * jobs.size.
 */
class JobCardAdapter(private val activity: ExclusiveJobActivity, private val jobs: kotlin.collections.List<Job>)
    : BaseCardAdapter<Any>(){

    override fun getCardLayoutId(): Int {
        return R.layout.item_exclusive_job_card
    }

    override fun getCount(): Int {
        return jobs.size
    }

    /**
     * Views are looked up by id on every bind, and each cast throws if the layout changes that
     * id's view type.
     */
    override fun onBindData(position: Int, cardview: View) {
        val job = jobs[position]
        with(cardview) {
            val tv_title = findViewById(R.id.tv_title) as TextView
            val tv_company_name = findViewById(R.id.tv_company_name) as TextView
            val tv_job_kind = findViewById(R.id.tv_job_kind) as TextView
            val tv_salary = findViewById(R.id.tv_salary) as TextView
            val tv_education = findViewById(R.id.tv_education) as TextView
            val tv_refreshed_at = findViewById(R.id.tv_refreshed_at) as TextView
            val tv_city = findViewById(R.id.tv_city) as TextView
            val tv_recruit_count = findViewById(R.id.tv_recruit_count) as TextView
            val tv_work_time = findViewById(R.id.tv_work_time) as TextView
            val tv_work_time_hint = findViewById(R.id.tv_work_time_hint) as TextView
            val tl_benefit = findViewById(R.id.tl_benefit) as TagFlowLayout
            val tv_description = findViewById(R.id.tv_description) as TextView
            tv_title.text = job.title
            tv_company_name.text = job.company?.name
            // This one flag picks the badge drawable, colour and label, which salary field is
            // read, and what the work-time row shows.
            val isIntern = job.kind == Job.KIND_INTERNSHIP
            tv_job_kind.setBackgroundCompat(tv_job_kind.getDrawable2(if (isIntern) R.drawable.bg_job_type_intern else R.drawable.bg_job_type_full_time))
            tv_job_kind.textColor = tv_job_kind.getColor2(if (isIntern) R.color.text_job_type_tag_intern else R.color.text_job_type_tag_full_time)
            tv_job_kind.text = context.getString(if (isIntern) R.string.text_job_intern else R.string.text_job_full)
            // a job that states no pay reads Negotiable, as in the job lists
            tv_salary.text = (if (isIntern) job.internshipSalaryString else job.salaryString)?.let { "￥$it" } ?: context.getString(R.string.text_negotiable)
            tv_education.text = job.education
            // refreshAt is read as epoch milliseconds because it is compared with
            // currentTimeMillis: a time on today's date shows the today text, other dates show
            // month and day such as "03-15", and null shows the unknown text.
            tv_refreshed_at.text = job.refreshAt?.let {
                if (DateUtils.isSameDay(it.toLong(), System.currentTimeMillis())) {
                    context.getString(R.string.text_today)
                } else {
                    DateUtils.format(it.toLong(), "MM-dd")
                }
            } ?: context.getString(R.string.text_unknown)
            val municipalities = context.resources.getStringArray(R.array.text_array_municipalities)
            // A null city becomes an empty string, which has no hyphen and so is shown empty.
            var cityShow = job.city ?: ""
            val hyphenIndex = cityShow.indexOf("-")
            // Municipalities keep the part before the hyphen, other cities the part after it
            if (hyphenIndex != -1) {
                // The whole string is tested, and only the first hyphen splits it: "X-Y" becomes
                // "X" when any municipality name occurs anywhere in it, otherwise "Y".
                if (municipalities.any {
                    cityShow.contains(it)
                }) {
                    cityShow = cityShow.substring(0, hyphenIndex)
                } else {
                    cityShow = cityShow.substring(hyphenIndex + 1)
                }
            }
            tv_city.text = cityShow
            // A negative count shows the vague text; zero or more is formatted, so 5 fills the
            // people text with 5.
            tv_recruit_count.text = if (job.recruitmentNum < 0) context.getString(R.string.text_some) else context.getString(R.string.text_x_people, job.recruitmentNum)
            if (isIntern) {
                // A null day count shows the no-limit text.
                tv_work_time.text = job.internshipDay?.let {
                    context.getString(R.string.text_x_days_per_week, it)
                } ?: context.getString(R.string.text_no_limit)
                tv_work_time_hint.text = context.getString(R.string.text_work_time)
            } else {
                tv_work_time.text = job.workExperience ?: context.getString(R.string.text_experience_without_limit)
                tv_work_time_hint.text = context.getString(R.string.text_work_experience)
            }
            // The adapter below is only replaced when there are tags, so for a job with none the
            // previous adapter stays but the layout is hidden.
            tl_benefit.visibility = if (job.benefit.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (job.benefit != null && !job.benefit!!.isEmpty()) {
                val benefit = job.benefit!!;
                // Each benefit is reduced to its tag text for the tag adapter.
                tl_benefit.adapter = JobTagAdapter(context.layoutInflater, benefit.map {
                    benefit -> benefit.tag
                })
            }
            tv_description.text = job.content
        }

    }

    override fun getVisibleCardCount(): Int {
        // Capped at maxCards: 5 jobs draw 3 cards, 2 jobs draw 2.
        return if (jobs.size > maxCards) maxCards else jobs.size
    }

    override fun getCardLayoutParams(): ViewGroup.LayoutParams? {
        // Width is the screen width minus the left and right card margins; height is the screen
        // height minus the container's top and bottom margins and the card's top margin.
        val layoutParams = LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth(activity) -
                        activity.resources.getDimensionPixelSize(R.dimen.job_exclusive_card_margin_left) -
                        activity.resources.getDimensionPixelSize(R.dimen.job_exclusive_card_margin_right),
                ScreenUtils.getScreenHeight(activity) -
                        activity.resources.getDimensionPixelSize(R.dimen.job_exclusive_container_margin_top) -
                        activity.resources.getDimensionPixelSize(R.dimen.job_exclusive_container_margin_bottom) -
                        activity.resources.getDimensionPixelSize(R.dimen.job_exclusive_card_margin_top))
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        // The same top margin that was taken off the height is applied here, so the card and its
        // margin together fill the space the height was computed from.
        layoutParams.topMargin = activity.resources.getDimensionPixelSize(R.dimen.job_exclusive_card_margin_top)
        return layoutParams
    }

    companion object {
        /**
         * Held in the companion object, so this one value is shared by every adapter instance.
         */
        private var maxCards = 3
    }

}
