package com.cynefen.mv_.account.binding

import android.net.Uri
import com.cynefen.event.UniversityAndCollegePickedEvent

/**
 * What the profile form (ReplenishProfileActivity, ProfileStatusDialog) hands its presenter
 * (CareerEditPresenter): field values as they are typed or picked, the cropped avatar, the
 * identity, submit; and the dates it reads back to bound the date pickers.
 */
interface UserInfoView {
    fun showLoading()

    fun hideLoading()

    fun showEmpty()

    fun showAvatar(uri: Uri?)

    fun showNickname(name: String)

    fun showCity(degree: String)

    fun showUserId(userId: Long?)

    fun showCompanyId(companyId: Long?)

    fun showCompany(major: String)

    fun showUser(event: UniversityAndCollegePickedEvent)

    fun setPhone(company: String)

    fun setEmail(jobTitle: String)

    fun showCityId(cityId: Long?)

    fun setUserId(userId: Long?)

    val cityId: Long?

    val userId: Long?

    val companyId: Long?

    val schoolId: Long?

    fun clear()

    fun refresh()
}
