/*
 * Drives a career editing screen: it loads the user's career, keeps one profile, one education and
 * one experience segment as the form's working copy, checks them after edits and posts them back.
 * hideLoading fetches the career and fills the three segments and the view; the UserInfoView
 * setters then write single fields into the segments and recompute whether submit is enabled.
 * showEmpty posts the segments in order and, on completion, marks the career qualified and opens
 * the main screen. refresh and clear switch between MODE_EDIT, which also checks and posts the
 * experience, and MODE_ADD, which leaves it out.
 */
package com.cynefen.mv_.account.binding.impl

import android.net.Uri
import android.text.TextUtils
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.R
import com.cynefen.data.common.Image
import com.cynefen.event.UniversityAndCollegePickedEvent
import com.cynefen.g.settings.PrefsStore
import com.cynefen.mv_.account.binding.UserInfoView
import com.cynefen.mv_.model.api.career.CareerApi
import com.cynefen.mv_.model.api.career.CareerPostApi
import com.cynefen.mv_.model.api.career.CareerPostWithImagesApi
import com.cynefen.mv_.model.api.career.RetrofitAddSectionApi
import com.cynefen.mv_.model.api.career.RetrofitCareerApi
import com.cynefen.mv_.model.api.career.RetrofitEditSectionApi
import com.cynefen.mv_.model.dto.career.Career
import com.cynefen.mv_.model.dto.career.CareerApiVO
import com.cynefen.mv_.model.dto.career.CareerPostApiVO
import com.cynefen.mv_.model.dto.career.CareerPostResultVO
import com.cynefen.mv_.model.dto.career.Educations
import com.cynefen.mv_.model.dto.career.Experiences
import com.cynefen.mv_.model.dto.career.Profiles
import com.cynefen.mv_.view.ProfileEditView
import com.cynefen.profile.ProfileSection
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.utils.rx.DefaultSubscriber
import com.cynefen.utils.text2.countLength
import com.cynefen.utils.text2.isLengthInRange
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Until hideLoading succeeds, the segments are blank defaults and both is*New flags are false, so
 * a submit at that point would send blank segments to the edit API.
 */
class CareerEditPresenter(val view: ProfileEditView, private val lifecycleProvider: ActivityLifecycleProvider) : UserInfoView {

    /**
     * Set only through showAvatar; while it is null, showEmpty passes a null image with the
     * profile post.
     */
    var avatarUri: Uri? = null
        private set
    private val careerApi: CareerApi = RetrofitCareerApi()
    private val editSectionApi: CareerPostWithImagesApi = RetrofitEditSectionApi()
    private val addSectionApi: CareerPostApi = RetrofitAddSectionApi()
    /**
     * Holds MODE_ADD or MODE_EDIT and decides which sections are validated and posted; refresh and
     * clear are the only places that change it.
     */
    private var mode = MODE_ADD
    private var isExperienceNew: Boolean = false
    private var isEducationNew: Boolean = false
    /**
     * These working copies are replaced by hideLoading and changed in place by the setters;
     * showEmpty posts whatever they hold at that moment.
     */
    private var profilesSegment: Profiles.Segment = Profiles.Segment()
    private var educationsSegment: Educations.Segment = Educations.Segment()
    private var experiencesSegment: Experiences.Segment = Experiences.Segment()

    /**
     * Wraps each segment in a CareerPostApiVO tagged with its ProfileSection value.
     * Observable.concat subscribes to each stream only after the previous one completes and stops
     * at the first error, so a failed profile post leaves education unposted and isEducationNew
     * still true. onCompleted runs once, after every stream in the chain has completed.
     */
    override fun showEmpty() {
        val avatar = if (avatarUri == null) null else Image(avatarUri, true)
        val saveProfilesApiVO = CareerPostApiVO()
        saveProfilesApiVO.setSectionName(ProfileSection.PROFILES.value)
        saveProfilesApiVO.setData(profilesSegment)
        val saveEducationsApiVO = CareerPostApiVO()
        saveEducationsApiVO.setSectionName(ProfileSection.EDUCATIONS.value)
        saveEducationsApiVO.setData(educationsSegment)
        val saveExperiencesApiVO = CareerPostApiVO()
        saveExperiencesApiVO.setSectionName(ProfileSection.EXPERIENCES.value)
        saveExperiencesApiVO.setData(experiencesSegment)
        // Only the profile post carries the avatar image.
        val postProfileStream = editSectionApi.post(saveProfilesApiVO, avatar, null, null, true)
        // An is*New flag is set only when the fetch found no existing segment. A new section goes
        // to the add API and an existing one to the edit API. Once the education add passes, the
        // segment takes the added section's id and later saves edit it.
        val postEducationStream = if (isEducationNew) addSectionApi.post(saveEducationsApiVO).lift(ResultCheckTransformer<CareerPostResultVO>()).doOnNext { educationsSegment.id = it.educations?.id; isEducationNew = false } else editSectionApi.post(saveEducationsApiVO)
        val postExperienceStream = if (isExperienceNew) addSectionApi.post(saveExperiencesApiVO) else editSectionApi.post(saveExperiencesApiVO)
        // Example: in MODE_ADD with no fetched education, the chain is a profile edit followed by
        // an education add, and the experience stream is left out.
        val postStream: Observable<CareerPostResultVO> = if (mode == MODE_EDIT) Observable.concat(postProfileStream, postEducationStream, postExperienceStream) else Observable.concat(postProfileStream, postEducationStream)
        view.setLoading(true)
        // Results pass through ResultCheckTransformer on their way to the main thread, and the
        // chain is bound to end when the activity is destroyed.
        postStream.subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer<CareerPostResultVO>())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : DefaultSubscriber<CareerPostResultVO>() {
                    override fun onCompleted() {
                        // Reached only after every post in the chain has completed.
                        PrefsStore.setCareerQualified(true)
                        view.setLoading(false)
                        view.navigateToMain()
                    }

                    override fun onError(e: Throwable) {
                        view.setLoading(false)
                        view.showWarning(ErrorMessages.toErrorMessage(e))
                    }
                })

    }

    /**
     * Fetches the career and fills the form from it. If the response carries no career, all three
     * segments fall back to fresh defaults, and education and experience are flagged as new.
     */
    override fun hideLoading() {
        view.setLoading(true)
        careerApi.fetchCareerCategories()
                .subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer<CareerApiVO>())
                .map(CareerExtractor)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : Action1<Career> {
                    override fun call(career: Career?) {
                        profilesSegment = career?.profiles?.firstSegment ?: Profiles.Segment()
                        val oldProfileName = profilesSegment.name
                        // A name that is empty by isProfileNameEmpty is normalised to an empty
                        // string; a longer one is cut by substring, so a 25-character name keeps
                        // its first 20 characters.
                        if (profilesSegment.isProfileNameEmpty()) {
                            profilesSegment.name = ""
                        } else if (oldProfileName.length > 20) {
                            profilesSegment.name = oldProfileName.substring(0, 20)
                        }
                        // A missing education or experience segment starts blank and sets its
                        // is*New flag, so showEmpty adds that section instead of editing it.
                        val segment = career?.educations?.firstSegment
                        if (segment == null) {
                            educationsSegment = Educations.Segment()
                            isEducationNew = true
                        } else {
                            educationsSegment = segment
                        }
                        val firstExperienceSegment = career?.experiences?.firstSegment
                        if (firstExperienceSegment == null) {
                            experiencesSegment = Experiences.Segment()
                            isExperienceNew = true
                        } else {
                            // This reads the same value as firstExperienceSegment, which is already known
                            // to be non-null here.
                            experiencesSegment = career!!.experiences.firstSegment!!
                        }
                        // Falls back to the bundled default avatar drawable when the profile has
                        // none.
                        view.showAvatar(profilesSegment.avatar ?: Image(R.drawable.pic_default_avatar))
                        view.showName(profilesSegment.name ?: "")
                        view.showStartTime(educationsSegment.startDate)
                        view.showEndTime(educationsSegment.endDate)
                        view.showMajor(educationsSegment.major ?: "")
                        view.showDegree(educationsSegment.degree ?: "")
                        view.showCompany(experiencesSegment.title)
                        view.showJobTitle(experiencesSegment.subtitle)
                        view.showJoinTime(experiencesSegment.startDate)
                        view.showLeaveTime(experiencesSegment.endDate)
                        // The school text is rebuilt from the university and college rather than
                        // stored.
                        updateSchoolName()
                        view.setLoading(false)
                        view.hideDialog()
                    }
                }, object : Action1<Throwable> {
                    // On failure the segments keep the values they held before the call.
                    override fun call(throwable: Throwable) {
                        view.setLoading(false)
                        view.showWarning(ErrorMessages.toErrorMessage(throwable))
                        view.showFetchFailed()
                    }
                })
    }

    /**
     * Only stores the uri; showLoading displays it and showEmpty uploads it.
     */
    override fun showAvatar(uri: Uri?) {
        avatarUri = uri
    }

    override fun showLoading() {
        // Wraps the stored avatarUri as an Image even when it is null.
        view.showAvatar(Image(avatarUri, true))
    }

    /**
     * Each setter writes one form field into its segment. All except the two end-date setters then
     * recompute the submit state; end dates play no part in isFormValid.
     */
    override fun showNickname(name: String) {
        profilesSegment.name = name
        updateSubmitState()
    }

    /**
     * Unlike the other setters, this one also pushes the value back to the view through
     * showDegree.
     */
    override fun showCity(degree: String) {
        educationsSegment.degree = degree
        view.showDegree(degree)
        updateSubmitState()
    }

    /**
     * The value becomes the education start date, which isFormValid requires to be non-null.
     */
    override fun showUserId(userId: Long?) {
        educationsSegment.startDate = userId
        updateSubmitState()
    }

    override fun showCompanyId(companyId: Long?) {
        educationsSegment.endDate = companyId
    }

    override fun showCompany(major: String) {
        educationsSegment.major = major
        updateSubmitState()
    }

    /**
     * The picked university and college replace both fields together, then the school text is
     * rebuilt.
     */
    override fun showUser(event: UniversityAndCollegePickedEvent) {
        educationsSegment.college = event.college
        educationsSegment.university = event.university
        updateSchoolName()
        updateSubmitState()
    }

    /**
     * Experience title and subtitle are checked only in MODE_EDIT, each for length 2 to 100.
     */
    override fun setPhone(company: String) {
        experiencesSegment.title = company
        updateSubmitState()
    }

    override fun setEmail(jobTitle: String) {
        experiencesSegment.subtitle = jobTitle
        updateSubmitState()
    }

    override fun showCityId(cityId: Long?) {
        experiencesSegment.startDate = cityId
        updateSubmitState()
    }

    override fun setUserId(userId: Long?) {
        experiencesSegment.endDate = userId

    }

    /**
     * Joins the names with a hyphen only when both exist: university "North" with college "Arts"
     * gives "North-Arts", "North" alone gives "North", and neither gives an empty string.
     */
    private fun updateSchoolName() {
        val university = educationsSegment.university
        val college = educationsSegment.college
        val schoolName: String
        if (university?.name != null && college?.name != null) {
            schoolName = "${university.name}-${college.name}"
        } else if (university?.name == null && college?.name == null) {
            schoolName = ""
        } else {
            schoolName = "${university?.name ?: ""}${college?.name ?: ""}"
        }
        view.showSchool(schoolName)
    }

    /**
     * These getters expose segment dates: cityId and userId read the education end and start
     * dates, companyId and schoolId the experience start and end dates.
     */
    override val cityId: Long?
        get() = educationsSegment.endDate

    override val userId: Long?
        get() = educationsSegment.startDate

    override val companyId: Long?
        get() = experiencesSegment.startDate

    override val schoolId: Long?
        get() = experiencesSegment.endDate


    /**
     * A mode change recomputes the submit state, as the working mode also checks the experience.
     */
    override fun refresh() {
        mode = MODE_EDIT
        view.showWorkingIdentity()
        updateSubmitState()
    }

    override fun clear() {
        mode = MODE_ADD
        view.showStudentIdentity()
        updateSubmitState()
    }

    /**
     * Runs after field edits and mode changes, so the submit button follows the current segments
     * and mode.
     */
    private fun updateSubmitState() {
        if (isFormValid(profilesSegment.name)) {
            view.enableSubmit()
        } else {
            view.disableSubmit()
        }
    }

    /**
     * Checks a nickname of 4 to 20 by countLength, a named university, a start date, a major of 2
     * to 100 and a non-blank degree. In MODE_EDIT it also checks a title and subtitle of 2 to 100
     * and an experience start date. The result is true when every check passes.
     */
    private fun isFormValid(nickname: String?): Boolean {
        // Always false in MODE_ADD, so experience fields can block submit only in MODE_EDIT.
        val isWorkExperienceInvalid = mode == MODE_EDIT && (
                isBlank(experiencesSegment.title)
                        || !experiencesSegment.title.isLengthInRange(2, 100)
                        || isBlank(experiencesSegment.subtitle)
                        || !experiencesSegment.subtitle.isLengthInRange(2, 100)
                        || experiencesSegment.startDate == null)
        // Example: a nickname whose countLength is 3 fails the lower bound and one of 21 fails the
        // upper bound, disabling submit whatever the other fields hold. A university whose name is
        // null or empty fails as well.
        val isEducationExperienceInvalid = isBlank(nickname)
                || (if (nickname != null) nickname.countLength() else 0) < 4
                || (if (nickname != null) nickname.countLength() else 0) > 20
                || educationsSegment.university == null
                || isBlank(educationsSegment.university.name)
                || educationsSegment.startDate == null
                || isBlank(educationsSegment.major)
                || !educationsSegment.major.isLengthInRange(2, 100)
                || isBlank(educationsSegment.degree)
        return !(isWorkExperienceInvalid || isEducationExperienceInvalid)

    }


    /**
     * mode holds one of these two values.
     */
    companion object {
        val MODE_ADD = 0
        var MODE_EDIT = 1
            private set
    }

    /**
     * Blank here means null or zero length, so a whitespace-only string such as "  " counts as
     * filled.
     */
    private fun isBlank(text: String?): Boolean {
        return text == null || TextUtils.isEmpty(text)
    }

    /**
     * Unwraps the career from the API response for the map step in hideLoading.
     */
    private object CareerExtractor : Func1<CareerApiVO, Career> {
        override fun call(careerApiVO: CareerApiVO): Career {
            return careerApiVO.career
        }
    }
}
