/*
 * Turns a Job into ready-to-show card strings, all computed once in init and fixed afterwards.
 * Missing values become localized placeholder text from Android string resources, so every
 * displayed field except title and education is non-null.
 */
package com.cynefen.mv_.job.card

import android.content.Context
import com.cynefen.R
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.utils.DateUtils

/**
 * 職位卡片條目
 */
class JobCardItem(context: Context, job: Job) {

    val title: String?
    private val kind: Int
    val salary: String
    val education: String?
    val refreshTime: String
    val district: String
    val recruitment: String
    val internship: String
    val experience: String

    val isInternship: Boolean
        get() = kind == Job.KIND_INTERNSHIP

    init {
        title = job.title
        // Must be set before salary, because isInternship reads kind to pick the internship or
        // regular salary string.
        kind = job.kind
        //薪水
        salary = "￥" + (if (isInternship) job.internshipSalaryString else job.salaryString)
        //学历
        education = job.education
        //刷新時間
        val refreshAtLong = job.refreshAt
        // A null refresh time shows the unknown text, a time on today's date shows the today text,
        // and any other time shows month-day, for example 03-07.
        refreshTime = if (refreshAtLong == null)
            context.getString(R.string.text_unknown)
        else {
            val refreshAt = refreshAtLong!!
            if (DateUtils.isSameDay(refreshAt, System.currentTimeMillis()))
                context.getString(R.string.text_today)
            else
                DateUtils.format(refreshAt, "MM-dd")
        }
        //地区
        val municipalities = context.resources.getStringArray(R.array.text_array_municipalities)
        var city = job.city ?: ""
        //是否以市命名
        var isMunicipality = false
        // For a city like A-B, A is kept when any municipality name occurs anywhere in the string,
        // otherwise B. Only the first dash splits, a city with no dash is kept whole, and a null
        // city becomes empty.
        val dashIndex = city.indexOf("-")
        if (dashIndex != -1) {
            for (municipality in municipalities) {
                if (city.contains(municipality)) {
                    isMunicipality = true
                    break
                }
            }
            //市命名就取第一个
            city = if (isMunicipality) city.substring(0, dashIndex) else city.substring(dashIndex + 1, city.length)
        }
        district = city
        //招聘人數
        recruitment = if (job.recruitmentNum < 0)
            context.getString(R.string.text_some)
        else
            context.getString(R.string.text_x_people, job.recruitmentNum)
        //实习每周時間
        internship = if (job.internshipDay == null)
            context.getString(R.string.text_no_limit)
        else
            context.getString(R.string.text_x_days_per_week, job.internshipDay)
        //工作經驗
        experience = job.workExperience ?: context.getString(R.string.text_experience_without_limit)
    }
}
