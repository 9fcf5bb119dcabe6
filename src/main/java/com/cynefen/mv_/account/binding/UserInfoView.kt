package com.cynefen.mv_.account.binding

import android.net.Uri
import com.cynefen.event.UniversityAndCollegePickedEvent

interface UserInfoView {
    fun showLoading()

    fun hideLoading()

    fun showNickname(nickname:String?)

    /**
     * The avatar must be a non-null Uri, while the text fields below accept null.
     */
    fun showAvatar(avatar:Uri)

    fun showCity(city:String?)

    fun showCompany(name:String?)

    fun showSchool(school:String?)

    fun showPosition(position:String?)

    /**
     * Each id getter may return null and each setter accepts null, so callers must handle both.
     */
    fun getCityId():Long?

    fun setCityId(cityId:Long?)

    fun getCompanyId():Long?

    fun setCompanyId(companyId:Long?)

    fun getSchoolId():Long?

    fun setSchoolId(schoolId:Long?)

    fun getUserId():Long?

    fun setUserId(userId:Long?)

    fun clear()

    fun showUser(event: UniversityAndCollegePickedEvent)

    fun refresh()

    fun showEmpty()
}
