package com.cynefen.mv_.view

import com.cynefen.data.common.Image

/**
 * The profile form shown on first login (ReplenishProfileActivity): the fields the presenter
 * fills from the fetched career, the submit button, the identity (student or working) and the
 * way on once the profile is saved.
 */
interface ProfileEditView : MessageView {
    fun showAvatar(avatar: Image)
    fun showName(name: String)
    fun showSchool(school: String)
    fun showStartTime(time: Long?)
    fun showEndTime(time: Long?)
    fun showMajor(major: String)
    fun showDegree(degree: String)
    fun showCompany(company: String?)
    fun showJobTitle(jobTitle: String?)
    fun showJoinTime(time: Long?)
    fun showLeaveTime(time: Long?)
    fun disableSubmit()
    fun enableSubmit()
    fun navigateToMain()
    fun showStudentIdentity()
    fun showWorkingIdentity()
    fun showFetchFailed()
    fun hideDialog()
}
