/*
 * Loads the first profile segment from the career list, lets the user edit its fields and avatar,
 * and posts the edited segment back. showPicker fetches the data, trims the name, and copies every
 * field into presenter fields. Each edit callback compares the new value with the stored one,
 * marks the form modified if they differ, stores the value and usually reruns validateForm, which
 * switches the view between its valid and invalid states. hideLoading uses the modified flag to
 * choose a view branch. showLoading rebuilds a segment from the stored fields and posts it
 * together with the cropped avatar, the current images and the deleted images. On success it
 * broadcasts the result on the EventBus.
 */
package com.cynefen.mv_.career.presenter

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import com.cynefen.profile.ProfileSection
import com.cynefen.data.common.Image
import com.cynefen.event.DistrictPickedEvent
import com.cynefen.event.ProfilesSegmentEvent
import com.cynefen.g.version.ImageCropper
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.mv_.model.api.career.CareerApi
import com.cynefen.mv_.model.api.career.CareerPostWithImagesApi
import com.cynefen.mv_.model.api.career.RetrofitCareerApi
import com.cynefen.mv_.model.api.career.RetrofitEditSectionApi
import com.cynefen.mv_.model.dto.career.Address
import com.cynefen.mv_.model.dto.career.CareerPostApiVO
import com.cynefen.mv_.model.dto.career.Profiles
import com.cynefen.mvp.presenter.BasePresenter
import com.cynefen.mv_.career.ImagePickerView
import com.cynefen.mv_.view2.ProfilesView
import com.cynefen.utils.StringUtils
import com.cynefen.utils.text2.ChineseCounter
import rx.schedulers.Schedulers

class ProfileEditPresenter(private val view : ProfilesView,private val lifecycleProvider: com.trello.rxlifecycle.ActivityLifecycleProvider) : BasePresenter(), ImagePickerView {
    /**
     * A plain field, unlike the observable flag in the hobby editor. It is only ever set to true
     * here and is read by hideLoading.
     */
    private var dataModified = false
    override fun showPicker() {
        // Loading is not switched on here, but both callbacks switch it off.
        careerService.fetchCareerList()
                .subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer())
                .map { it.career.profiles.firstSegment }
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe({
                    segment = it
                    // Kept so that showLoading posts to the same segment. It stays null if this
                    // fetch never succeeds.
                    segmentId = segment!!.id
                    if (segment!!.isProfileNameEmpty)
                        segment!!.name = ""
                    // Names longer than 20 characters are cut to 20
                    if (segment!!.name.length > 20) {
                        // The trim counts String.length characters, so a 25-character name keeps
                        // its first 20, whereas validateForm measures with ChineseCounter.
                        segment!!.name = segment!!.name.substring(0, 20)
                    }
                    name = segment!!.name
                    birthday = segment!!.birthday
                    address = segment!!.address
                    // A missing gender is stored as an empty string rather than null.
                    gender = segment!!.genderOp.orElse("")
                    phone = segment!!.phone
                    email = segment!!.email
                    images = segment!!.images

                    view.setLoading(false)
                    view.showProfile(segment)
                }, {
                    view.setLoading(false)
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                })
    }

    override fun showEmpty() {
        view.showProfiles()
    }

    override fun pickImage(uri: Uri, activity: Activity) {
        // The cropped uri is kept for showError, which shows it, and for showLoading, which
        // uploads it.
        imageUri = ImageCropper.cropImage(uri, activity)
    }

    override fun showError() {
        val image = Image(imageUri, true)
        // Any picked avatar counts as a change, with no comparison against the previous one.
        dataModified = true
        view.showAvatar(image, null)
        validateForm()
    }

    override fun hidePicker() {
        view.showProfileDetail(birthday)
    }

    override fun showImageId(tagId: Long) {
        // A null birthday or a different value marks the form modified. Picking 100 when 100 is
        // already stored changes nothing.
        if (birthday == null || birthday!! != tagId) {
            dataModified = true
        }
        birthday = tagId
        view.removeProfile(tagId)
        validateForm()
    }

    override fun showImage(image: Image) {
        // Removed images pile up here and are sent with the next post. Duplicates are not filtered
        // out.
        deletedImages.add(image)
        dataModified = true
    }

    override fun showCamera() {
       view.onProfileSave()
    }


    override fun showEvent(event: DistrictPickedEvent) {
        if (address != null) {
            // The district code is compared with the stored address value. With no stored address
            // any pick counts as a change.
            if (event.code != address!!.value) {
                dataModified = true
            }
        } else {
            dataModified = true
        }
        address = Address(event.code, event.name)
        view.showAddress(address)
        validateForm()
    }

    override fun showGallery() {
       view.showGenderPicker()
    }

    override fun showUrl(genderString: String) {
        if (genderString != gender)
            dataModified = true
        this.gender = genderString
        view.setProfileName(genderString)
        validateForm()
    }

    override fun showTitle(str: String) {
        // Empty input never marks the form modified but still overwrites the stored value, so
        // clearing the name leaves the flag as it was while validateForm fails.
        if (!TextUtils.isEmpty(str) && str != this.name) {
                dataModified = true
        }
        this.name = str
        validateForm()
    }

    override fun showCaption(str: String) {
        if (!TextUtils.isEmpty(str) && str != phone) {
            dataModified = true
        }
        this.phone = str
        validateForm()
    }

    override fun showLabel(str: String) {
        if (!TextUtils.isEmpty(str) && str != email) {
            dataModified = true
        }
        this.email = str
        validateForm()
    }

    override fun showImages(images: List<Image>) {
        // Uses list equality, so a new list with equal elements in the same order does not count
        // as a change.
        if (this.images != images) {
            dataModified = true
        }
        this.images = images
    }


    fun validateForm(): Boolean {
        // Every rule must hold: name length from 4 to 20 by ChineseCounter, a non-empty
        // digits-only phone, and an email that StringUtils.isEmail accepts. A phone such as
        // "138-00" fails isDigitsOnly, so showProfileEmpty is called.
        if (!TextUtils.isEmpty(name) && ChineseCounter.countLength(name!!) >= 4 &&
                ChineseCounter.countLength(name!!) <= 20
                && !TextUtils.isEmpty(phone) && TextUtils.isDigitsOnly(phone) && StringUtils.isEmail(email)) {
            view.onProfileLoad()
            return true
        } else {
            view.showProfileEmpty()
            return false
        }
    }

    override fun hideLoading() {
        if (dataModified) {
            view.showProfileLoading()
        } else {
            view.hideProfileLoading()
        }
    }

    override fun showLoading() {
        val apiVo = CareerPostApiVO()

        val profile = Profiles.Segment().apply {

            // Fields that were never loaded or edited go out as null.
            id = segmentId
            name = this@ProfileEditPresenter.name
            birthday = this@ProfileEditPresenter.birthday
            address = this@ProfileEditPresenter.address
            gender = this@ProfileEditPresenter.gender
            phone = this@ProfileEditPresenter.phone
            email = this@ProfileEditPresenter.email
        }
        // An avatar is attached only when a crop produced a uri. Otherwise null is passed and only
        // the other images are sent.
        var image = if (imageUri != null) Image(imageUri,true) else null

        apiVo.sectionName = ProfileSection.PROFILES.value
        apiVo.data = profile
        view.setLoading(true)
        editSectionService.post(apiVo, image, images,deletedImages, false)
                .subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer())
                .map { it.profiles }
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe({
                    view.setLoading(false)
                    // The event goes out before the view update, so other EventBus subscribers
                    // receive the saved segment returned by the server.
                    de.greenrobot.event.EventBus.getDefault().post(ProfilesSegmentEvent(it))
                  view.updateProfile(it)
                }, {
                    view.setLoading(false)
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                })
    }

    private val careerService: CareerApi = RetrofitCareerApi()

    private val editSectionService: CareerPostWithImagesApi = RetrofitEditSectionApi()

    /**
     * Capacity 5 is only the initial size, and the list grows past it as more images are removed.
     */
    private val deletedImages: MutableList<Image> by lazy { ArrayList<Image>(5) }

    private var segmentId : String? = null

    private var segment : Profiles.Segment? = null

    private var imageUri: Uri? = null

    /**
     * These fields and the ones below stay null until showPicker succeeds or the matching edit
     * callback stores a value.
     */
    private var name : String? = null

    private var birthday: Long? = null

    private var address: Address? = null

    private var gender : String? = null

    private var phone : String? = null

    private var email : String? = null

    private var images : List<Image>? = null
    }
