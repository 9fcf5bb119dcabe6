package com.cynefen.mv_.view

import com.cynefen.data.common.Image

/**
 * Every id setter takes a nullable Long, while its matching name goes through a separate non-null
 * String call.
 */
interface ProfileEditView : MessageView {
    fun showUploading()
    fun hideUploading()
    fun showUploadFailed()
    fun showAvatar(url: Image)
    fun showCityId(id: Long?)
    fun showCityName(city: String)
    fun showIndustryId(id: Long?)
    fun showIndustryName(industry: String)
    fun hideAvatar()

    fun showCareerId(id: Long?)
    fun showCareerName(name: String)
    fun showNoIndustry()

    fun showEducationId(id: Long?)
    fun showEducationName(educationName: String)
    fun showSchool(school: String)
    fun showMajor(major: String)
    fun showSubmitting()
    fun hideSubmitting()
}
