/*
 * An Android screen for editing a personal profile: it binds the avatar, name, birthday, living
 * district, gender, phone, email and image-gallery rows, and forwards every user action (row
 * clicks, debounced text changes, picked dates, genders, districts, images and activity results)
 * to the presenter held in presenterProvider. The ProfilesView overrides here fill the fields from
 * a Profiles.Segment, open the image, city, date and gender pickers, and toggle the complete
 * button. They also show the abandon dialog or finish with a result. The activity is registered on
 * the default EventBus between onCreate and onDestroy so that onEvent receives
 * DistrictPickedEvent. Text-change listeners are attached only after showProfile has filled the
 * fields.
 */
package com.cynefen.ui.activity.career

import de.greenrobot.event.EventBus
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import butterknife.bindView
import com.jakewharton.rxbinding.widget.RxTextView
import com.cynefen.R
import com.cynefen.data.common.Image
import com.cynefen.event.DistrictPickedEvent
import com.cynefen.mv_.model.dto.career.Address
import com.cynefen.mv_.model.dto.career.Profiles
import com.cynefen.mv_.career.ImagePickerView
import com.cynefen.mv_.career.presenter.ProfileEditPresenter
import com.cynefen.mv_.view2.ProfilesView
import com.cynefen.g.version.ImageCropper
import com.cynefen.g.version.ImageLoader
import com.cynefen.text2.MaxLengthFilter
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.city.CityPickerActivity
import com.cynefen.ui.dialog.DatePickerDialog
import com.cynefen.ui.dialog.GenderPicker
import com.cynefen.ui.dialog.ImagePickerDialog
import com.cynefen.ui.dialog.StyledAlertDialog
import com.cynefen.ui.view.career.CareerInfoLayout
import com.cynefen.ui.widget.AutoCompleteEditText
import com.cynefen.ui.widget.career.ImageAttachmentGallery
import com.cynefen.utils.DateUtils
import com.cynefen.utils.color.moveCursorToEnd
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.onClick
import rx.android.schedulers.AndroidSchedulers

class EditPersonalInfoActivity: BaseActivity(), ProfilesView {
    companion object {
        /**
         * Key under which updateProfile stores the edited Profiles.Segment in the result Intent.
         */
        const val extraProfileKey = "EXTRA_PROFILE"
    }
    private val avatarView: ImageView by bindView(R.id.iv_avatar)
    private val careerPhotoView: CareerInfoLayout by bindView(R.id.cil_career_photo)
    private val nameView: CareerInfoLayout by bindView(R.id.cil_name)
    private val birthdayView: CareerInfoLayout by bindView(R.id.cil_birthday)
    private val livingDistrictView: CareerInfoLayout by bindView(R.id.cil_living_district)
    private val genderView: CareerInfoLayout by bindView(R.id.cil_gender)
    private val phoneNumberView: CareerInfoLayout by bindView(R.id.cil_phone_number)

    private val emailEditText: AutoCompleteEditText by bindView(R.id.actv_email)
    private val emailView: CareerInfoLayout by bindView(R.id.cil_email)
    private val galleryView: ImageAttachmentGallery by bindView(R.id.iag_attachment)
    private val completeButton: Button by bindView(R.id.btn_complete)

    /**
     * Created on first access, which is the showPicker call in onCreate, with this activity passed
     * as both constructor arguments; it is typed as ImagePickerView, so only that type's methods
     * are reachable here.
     */
    private val presenterProvider: ImagePickerView by lazy {
        ProfileEditPresenter(this, this)
    }
    /**
     * Lazily built; onActivityResult calls isOwnRequestCode on it, so that call alone can create
     * the dialog.
     */
    private val imagePickerProvider: ImagePickerDialog by lazy {
        ImagePickerDialog(this)
    }
    /**
     * Shown by showProfileLoading. The negative button only dismisses it, while the positive
     * button dismisses it and then calls hideProfileLoading, which finishes the activity.
     */
    private val backDialogProvider: Dialog by lazy {
        StyledAlertDialog.Builder(this)
                .setMessage(R.string.text_abandon_edited_data)
                .setNegativeButton(R.string.text_cancel, { di: DialogInterface, p: Int -> di.dismiss() })
                .setPositiveButton(R.string.text_abandon, object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, p1: Int) {
                        di.dismiss()
                        hideProfileLoading()
                    }
                })
                .create()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_personal_info)
        setToolbarTitleRes(R.string.text_edit_personal_info)
        // Must be paired with the unregister in onDestroy, or the default bus keeps a reference to
        // a destroyed activity.
        EventBus.getDefault().register(this)
        initPersonalInfoViews()
        // Runs after initPersonalInfoViews so that every click and gallery listener is already
        // wired before the presenter is first used.
        presenterProvider.showPicker()
    }

    private fun initPersonalInfoViews() {
        phoneNumberView.editText!!.run {
            inputType = InputType.TYPE_CLASS_PHONE
        }
        nameView.editText!!.run {
            // 设置姓名过滤器
            hint = getString(R.string.text_please_fill_name_with_limit, 4, 20)
            // Only the upper bound of 20 characters is enforced here; the lower bound of 4 shown
            // in the hint is not checked by this filter.
            filters = arrayOf(MaxLengthFilter(20))
        }

        // Each row click is forwarded to a different presenter method; the activity itself opens
        // no picker here.
        careerPhotoView.onClick { presenterProvider.showEmpty() }
        livingDistrictView.onClick { presenterProvider.showCamera() }
        genderView.onClick { presenterProvider.showGallery() }
        birthdayView.onClick { presenterProvider.hidePicker() }
        emailView.autoFocusView = emailEditText

        emailEditText.setStartAtSymbol("@")
        emailEditText.setAutoCompleteList(resources.getStringArray(R.array.maildomains))



        galleryView.setActivity(this)
        // The gallery's list is copied into a new ArrayList, so the presenter receives its own
        // list instance.
        galleryView.setOnDataChangedListener(object : ImageAttachmentGallery.OnDataChangedListener {
            override fun onDataChanged(images: List<Image>) {
                presenterProvider.showImages(ArrayList(images))
            }

        })
        galleryView.setOnRemoteImageDeletedListener(object : ImageAttachmentGallery.OnRemoteImageDeletedListener {
            override fun onRemoteImageDeleted(image: Image) {
                presenterProvider.showImage(image)
            }

        })

        // The button's enabled state is switched by showProfileEmpty and onProfileLoad.
        completeButton.onClick { presenterProvider.showLoading() }

    }

    // Forwards text changes of the name, phone and email inputs to the presenter
    private fun bindInputListeners() {
        // The field emits only after 200 ms of no typing, so typing "Ann" quickly yields one
        // value. The name is trimmed but the phone and email below are not. Debounce leaves the
        // main thread, so observeOn brings delivery back to it. textChanges also emits the current
        // text on subscribe, so the first values the presenter sees are the ones showProfile just
        // loaded.
        RxTextView.textChanges(nameView.editText!!)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(200L, TimeUnit.MILLISECONDS)
                .map { sequence -> sequence.toString().trim() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { name -> presenterProvider.showTitle(name) }
        RxTextView.textChanges(phoneNumberView.editText!!)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { sequence -> presenterProvider.showCaption(sequence.toString()) }
        RxTextView.textChanges(emailEditText)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { sequence -> presenterProvider.showLabel(sequence.toString()) }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_career_edit_personal_info)
    }

    /**
     * The avatar is chosen in order: photo when photo.small is non-null; else snsAvatar wrapped as
     * an Image with the same URL for small and raw; else null, in which case showAvatar draws
     * nothing. A null segment leaves every field unchanged and binds no listeners.
     */
    override fun showProfile(segment: Profiles.Segment?) {
        segment?.let {
            segment ->
            val avatar: Image? = if (segment.photo?.small != null) {
                segment.photo
            } else {
                if (!TextUtils.isEmpty(segment.snsAvatar)) {
                    Image().apply {
                        small = segment.snsAvatar
                        raw = segment.snsAvatar
                    }
                } else {
                    null
                }
            }
            // A missing gender becomes "", which falls into the else branch of showAvatar and
            // hides the gender row update in setProfileName.
            showAvatar(avatar, segment.genderOp.orElse(""))
            showName(segment.name)
            removeProfile(segment.birthday)
            showAddress(segment.address)
            setProfileName(segment.genderOp.orElse(""))
            showPhone(segment.phone)
            showEmail(segment.email)
            showImages(segment.images)

            // 在数据更新完成后才开始绑定监听事件
            bindInputListeners()

        }
    }

    /**
     * The gender string only picks the drawable used as both placeholder and error image. Null or
     * any value other than the two literal gender strings gets the neutral default.
     */
    override fun showAvatar(image: Image?, gender: String?) {
        image?.let {
            image ->
            val request = ImageLoader.loadImage(image)
            val requestWithDefault = when (gender) {
                null ->         request.placeholder(R.drawable.pic_default_avatar)
                        .error(R.drawable.pic_default_avatar)
                "男" ->         request.placeholder(R.drawable.pic_default_avatar_male)
                        .error(R.drawable.pic_default_avatar_male)
                "女" ->         request.placeholder(R.drawable.pic_default_avatar_female)
                        .error(R.drawable.pic_default_avatar_female)
                else ->         request.placeholder(R.drawable.pic_default_avatar)
                        .error(R.drawable.pic_default_avatar)
            }
            requestWithDefault.into(avatarView)
        }
    }

    /**
     * The cursor is moved to the end only when a name was set, so editing continues after the
     * loaded text.
     */
    fun showName(name: String?) {
        nameView.text = name
        name?.run {
            nameView.editText!!.moveCursorToEnd()

        }

    }

    /**
     * A null birthday leaves the row's current text. Otherwise the millis are formatted with the
     * year-month-day pattern shown.
     */
    override fun removeProfile(birthday: Long?) {
        birthday?.let { birthdayView.text = DateUtils.format(it, "yyyy年M月d日") }
    }

    /**
     * A null address or an empty address name keeps whatever text the row already has.
     */
    override fun showAddress(address: Address?) {
        address?.let { if (!TextUtils.isEmpty(address.name)) livingDistrictView.text = address.name }
    }

    override fun setProfileName(gender: String) {
        if (!TextUtils.isEmpty(gender)) {
            genderView.text = gender
        }
    }

    fun showPhone(phone: String) {
        phoneNumberView.text = phone
    }

    fun showEmail(email: String) {
        emailEditText.setText(email)
    }

    fun showImages(images: List<Image>) {
        galleryView.setImages(images)
    }

    override fun showProfiles() {
        imagePickerProvider.dialog.show()
    }

    override fun onProfileSave() {
        startActivity(Intent(this@EditPersonalInfoActivity, CityPickerActivity::class.java))
    }

    /**
     * The allowed range runs from 140 years before today to today, both at midnight. For example,
     * if today is day D of month M in year Y, the range is Y-140/M/D to Y/M/D. The initial date is
     * applied only when one is given.
     */
    override fun showProfileDetail(date: Long?) {
        val midnight = org.threeten.bp.LocalTime.of(0, 0, 0)
        val now = org.threeten.bp.LocalDateTime.of(org.threeten.bp.LocalDate.now(), midnight)
        val maxDate = DateUtils.toMillis(now)
        val minDate = DateUtils.toMillis(org.threeten.bp.LocalDateTime.of(org.threeten.bp.LocalDate.of(now.year - 140, now.monthValue, now.dayOfMonth), midnight))
        val picker = DatePickerDialog.Builder(this)
                .setTitleRes(R.string.text_date_of_birth)
                .setHideDay(false)
                .setMinDate(minDate)
                .setMaxDate(maxDate)
                .setYearOffset(22)
                .setOnDateSetListener(object : DatePickerDialog.OnDateSetListener {
                    override fun onCleared() {

                    }

                    override fun onDateSet(selectedDate: Long) {
                        // The chosen date in millis goes to the presenter; the birthday row is
                        // updated only through a later removeProfile call.
                        presenterProvider.showImageId(selectedDate)
                    }
                })
        date?.let {
            // 显示指定日期
            picker.setInitialDate(it)
        }
        picker.create().show()
    }

    /**
     * EventBus delivers posted DistrictPickedEvent objects to this method because it is named
     * onEvent, and they are passed straight to the presenter.
     */
    fun onEvent(event: DistrictPickedEvent) {
        presenterProvider.showEvent(event)
    }



    override fun showGenderPicker() {
        GenderPicker(this).setOnGenderSelectedListener(object : GenderPicker.OnGenderSelectedListener {
            override fun onGenderSelected(genderId: Int, gender: String) {
                presenterProvider.showUrl(gender)
            }
        }).createDialog().show()
    }



    override fun showProfileEmpty() {
        completeButton.isEnabled = false
    }

    override fun onProfileLoad() {
        completeButton.isEnabled = true
    }

    /**
     * The back key does not finish the activity directly. The presenter decides whether to call
     * showProfileLoading, which shows the abandon dialog, or hideProfileLoading, which finishes.
     */
    override fun onBackPressed() {
        presenterProvider.hideLoading()
    }

    override fun showProfileLoading() {
        backDialogProvider.show()
    }

    override fun hideProfileLoading() {
        finish()
    }

    /**
     * The caller receives result code 12 with the segment under extraProfileKey; the segment goes
     * through putExtra, so it must be Serializable or Parcelable.
     */
    override fun updateProfile(result: Profiles.Segment) {
        val intent: Intent = Intent()
        intent.putExtra(extraProfileKey, result)
        setResult(12, intent)
        finish()
    }
    /**
     * Results are checked in order: image-picker requests first, then successful crops, then
     * everything else goes to the gallery. A picked image is passed on by its uri when present;
     * otherwise its file path is turned into a file Uri. A picker result with no image is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (imagePickerProvider.isOwnRequestCode(requestCode)) {
            imagePickerProvider.getPickedImage(requestCode, resultCode, data)?.let {
                it.uri?.let {
                    presenterProvider.pickImage(it, this)
                }?:presenterProvider.pickImage(Uri.fromFile(File(it.path)), this)
            }
        } else if (ImageCropper.isCropResultOk(requestCode, resultCode)) {
            // 图片裁剪成功
            presenterProvider.showError()
        } else {
            galleryView.onActivityResult(requestCode, resultCode, data)
        }
    }
}
