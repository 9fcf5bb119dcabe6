/*
 * Screen where a user completes their profile: an avatar, a name, an identity choice, and then
 * either school details or job details. Each field's edits go straight to a lazily created
 * presenter through debounced text streams, click handlers, date-picker dialogs, activity results
 * and an EventBus event. The presenter answers through the ProfileEditView methods, which write
 * values back into the layout and turn the submit button on or off. The date pickers read the
 * presenter's stored dates to set their own initial, minimum and maximum dates, which keeps one
 * date of each pair in order with the other. EventBus registration begins in onCreate and ends in
 * onDestroy.
 */
package com.cynefen.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.bindView
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import de.greenrobot.event.EventBus
import org.threeten.bp.LocalDateTime
import org.jetbrains.anko.startActivity
import rx.android.schedulers.AndroidSchedulers
import com.cynefen.R
import com.cynefen.CynefenApplication
import com.cynefen.data.common.Image
import com.cynefen.event.UniversityAndCollegePickedEvent
import com.cynefen.g.version.ImageCropper
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.account.binding.UserInfoView
import com.cynefen.mv_.account.binding.impl.CareerEditPresenter
import com.cynefen.mv_.view.ProfileEditView
import com.cynefen.text2.MaxLengthFilter
import com.cynefen.ui.activity.career.DegreePickerActivity
import com.cynefen.ui.activity.city.ChooseCityOrCountryActivity
import com.cynefen.ui.dialog.DatePickerDialog
import com.cynefen.ui.dialog.ImagePickerDialog
import com.cynefen.ui.dialog.ProfileStatusDialog
import com.cynefen.ui.view.career.CareerInfoLayout
import com.cynefen.ui.widget.Toolbar
import com.cynefen.utils.DateUtils
import java.io.File
import java.util.concurrent.TimeUnit

class ReplenishProfileActivity : BaseActivity(), ProfileEditView {
    companion object {
        /**
         * Tags for pickEducationDate. END_TIME_ID and JOIN_TIME_ID are both 1L, but each picker
         * method compares the tag only against its own pair.
         */
        private val START_TIME_ID = 0L
        private val END_TIME_ID = 1L

        private val JOIN_TIME_ID = 1L
        private val LEAVE_TIME_ID = 2L
    }

    val toolbar by bindView<Toolbar>(R.id.toolbar)
    val ivAvatar by bindView<ImageView>(R.id.iv_avatar)
    val cilIdentity by bindView<CareerInfoLayout>(R.id.cil_identity)
    val cilCareerPhoto by bindView<CareerInfoLayout>(R.id.cil_career_photo)
    val cilName by bindView<CareerInfoLayout>(R.id.cil_name)
    val cilSchool by bindView<CareerInfoLayout>(R.id.cil_school)
    val cilStartTime by bindView<CareerInfoLayout>(R.id.cil_start_time)
    val cilEndTime by bindView<CareerInfoLayout>(R.id.cil_end_time)
    val cilMajor by bindView<CareerInfoLayout>(R.id.cil_major)
    val cilDegree by bindView<CareerInfoLayout>(R.id.cil_degree)
    val cilCompany by bindView<CareerInfoLayout>(R.id.cil_company)
    val cilJobTitle by bindView<CareerInfoLayout>(R.id.cil_job_title)
    val cilJoinJobTime by bindView<CareerInfoLayout>(R.id.cil_join_job_time)
    val cilLeaveJobTime by bindView<CareerInfoLayout>(R.id.cil_leave_job_time)
    val llExperienceContainer by bindView<LinearLayout>(R.id.ll_experience_container)
    val btnComplete by bindView<Button>(R.id.btn_complete)

    /**
     * Lazy, so the dialog is built on the first click or the first activity result that checks its
     * request codes.
     */
    val imgPickerDialogBuilder by lazy { ImagePickerDialog(this) }
    /**
     * Created on first access, which is the hideLoading call in onCreate, because bindListeners
     * only reads it inside callbacks.
     */
    val presenter: UserInfoView by lazy { CareerEditPresenter(this, this) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_replenish_profile)
        EventBus.getDefault().register(this)
        bindListeners()
        // Runs after every listener is bound, so any view callbacks the presenter triggers reach
        // views that are already wired.
        presenter.hideLoading()
    }

    private fun bindListeners() {
        toolbar.setTitle(getString(R.string.text_replenish_profile))
        RxView.clicks(cilCareerPhoto).subscribe { imgPickerDialogBuilder.dialog.show() }
        // The hint is formatted with 4 and 20, and the filter on the next line enforces only the
        // upper limit of 20 characters.
        cilName.editText!!.setHint(getString(R.string.text_please_fill_name_with_limit, 4, 20))
        cilName.editText!!.setFilters(arrayOf<InputFilter>(MaxLengthFilter(20)))
        // textChanges also emits the current text on subscribe. debounce runs on a background
        // scheduler, so observeOn moves each trimmed value back to the main thread before the
        // presenter sees it.
        RxTextView.textChanges(cilName.editText!!).debounce(200, TimeUnit.MILLISECONDS).map { it.toString().trim()}.
                observeOn(AndroidSchedulers.mainThread()).subscribe { presenter.showNickname(it) }
        RxView.clicks(cilSchool).subscribe { startActivity<ChooseCityOrCountryActivity>() }
        // Both education date fields share one picker method. The tag picks which bounds it uses
        // and which presenter setter it calls.
        RxView.clicks(cilStartTime).subscribe { pickEducationDate(R.string.text_create_educations_start_time, ReplenishProfileActivity.START_TIME_ID) }
        RxView.clicks(cilEndTime).subscribe { pickEducationDate(R.string.text_create_educations_end_time, ReplenishProfileActivity.END_TIME_ID) }
        RxTextView.textChanges(cilMajor.editText!!).debounce(200, TimeUnit.MILLISECONDS).map { it.toString().trim()}.
                observeOn(AndroidSchedulers.mainThread()).subscribe { presenter.showCompany(it) }
        cilMajor.editText!!.setFilters(arrayOf<InputFilter>(MaxLengthFilter(100)))
        // 0x31 is the request code that onActivityResult checks to recognise the degree picker's
        // reply.
        RxView.clicks(cilDegree).subscribe { startActivityForResult(Intent(this, DegreePickerActivity::class.java), 0x31) }
        RxTextView.textChanges(cilCompany.editText!!).debounce(200, TimeUnit.MILLISECONDS).map { it.toString().trim()}.
                observeOn(AndroidSchedulers.mainThread()).subscribe { presenter.setPhone(it) }
        cilCompany.editText!!.setFilters(arrayOf<InputFilter>(MaxLengthFilter(100)))
        RxTextView.textChanges(cilJobTitle.editText!!).debounce(200, TimeUnit.MILLISECONDS).map { it.toString().trim()}.
                observeOn(AndroidSchedulers.mainThread()).subscribe { presenter.setEmail(it) }
        cilJobTitle.editText!!.setFilters(arrayOf<InputFilter>(MaxLengthFilter(100)))
        RxView.clicks(cilJoinJobTime).subscribe { pickJobDate(R.string.text_create_join_job_time, ReplenishProfileActivity.JOIN_TIME_ID) }
        RxView.clicks(cilLeaveJobTime).subscribe { pickJobDate(R.string.text_create_leave_job_time, ReplenishProfileActivity.LEAVE_TIME_ID) }
        RxView.clicks(cilIdentity).subscribe { ProfileStatusDialog(this, presenter).getDialog().show() }
        // Submitting goes through presenter.showEmpty(). The presenter decides what comes next,
        // such as navigateToMain or an error.
        RxView.clicks(btnComplete).subscribe { presenter.showEmpty() }
        // Student is the default identity text until the identity dialog reports a choice.
        cilIdentity.text = getString(R.string.text_identity_student)
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate, so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun showAvatar(avatar: Image) {
        ImageLoader.loadImage(avatar).placeholder(R.drawable.pic_default_avatar).error(R.drawable.pic_default_avatar).into(ivAvatar)
    }

    override fun showName(name: String) {
        cilName.text = name
    }

    override fun showMajor(major: String) {
        cilMajor.text = major
    }

    override fun showStartTime(time: Long?) {
        cilStartTime.text = DateUtils.formatOrEmpty(time, "yyyy 年 M 月")
    }

    override fun showEndTime(time: Long?) {
        cilEndTime.text = DateUtils.formatOrEmpty(time, "yyyy 年 M 月")
    }

    override fun showSchool(school: String) {
        cilSchool.text = school
    }

    override fun showDegree(degree: String) {
        cilDegree.text = degree
    }

    override fun showCompany(company: String?) {
        cilCompany.text = company ?: ""
    }

    override fun showJobTitle(jobTitle: String?) {
        cilJobTitle.text = jobTitle ?: ""
    }

    override fun showJoinTime(time: Long?) {
        cilJoinJobTime.text = DateUtils.formatOrEmpty(time, "yyyy 年 M 月")
    }

    override fun showLeaveTime(time: Long?) {
        cilLeaveJobTime.text = DateUtils.formatOrEmpty(time, "yyyy 年 M 月")
    }

    override fun disableSubmit() {
        btnComplete.setEnabled(false)
    }

    override fun enableSubmit() {
        btnComplete.setEnabled(true)
    }

    override fun navigateToMain() {
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and removes the
        // activities above it. finish() then also closes this screen.
        var intent = Intent(this, MainActivity::class.java).apply {
            setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("extra_should_show_good_job", true)
        }
        startActivity(intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Checked in order: degree picker first, then the image picker's own codes, then a
        // successful crop. Anything else goes to the base class.
        if (0x31 == requestCode) {
            if (intent != null) {
                // The Kotlin !! operators throw if the result has no extras or no degree string. A
                // null intent, for example after cancelling, is skipped.
                val degree = intent.getExtras()!!.getString("com.cynefen.ui.activity.career.DegreePickerActivity.EXTRA_DEGREE")
                presenter.showCity(degree!!)
            }
        } else if (imgPickerDialogBuilder.isOwnRequestCode(requestCode)) {
            val image = imgPickerDialogBuilder.getPickedImage(requestCode, resultCode, intent)
            if (image != null) {
                // Uses the picked image's URI when it has one, and otherwise builds a file URI
                // from its path.
                val uri = image.getUri() ?: Uri.fromFile(File(image.getPath()))
                presenter.showAvatar(ImageCropper.cropImage(uri, this))
            }
        } else if (ImageCropper.isCropResultOk(requestCode, resultCode)) {
            // A crop returning successfully only triggers presenter.showLoading(). The cropped
            // result is not read here.
            presenter.showLoading()
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * EventBus finds this handler by the name onEvent and the event type, and passes the picked
     * university and college to the presenter.
     */
    fun onEvent(event: UniversityAndCollegePickedEvent) {
        presenter.showUser(event)
    }

    private fun pickEducationDate(titleRes: Int, type: Long) {
        // An extension lambda, so LocalDateTime values convert to epoch millis through DateUtils
        // with the syntax toMillis(dateTime).
        val toMillis: LocalDateTime.() -> Long = { DateUtils.toMillis(this) }
        val builder = DatePickerDialog.Builder(this).setHideDay(true).setTitleRes(titleRes)
        if (type == ReplenishProfileActivity.START_TIME_ID) {
            // without any chosen date, start defaults to September three years ago
            val initialDate = presenter.userId ?: (presenter.cityId ?: toMillis(LocalDateTime.now().minusYears(3L).withMonth(9)))
            // The start date cannot go past presenter.cityId when that is set, and otherwise
            // cannot go past now.
            val maxDate = presenter.cityId ?: System.currentTimeMillis()
            builder.setInitialDate(initialDate).setMaxDate(maxDate).setShowClearButton(false).setOnDateSetListener(object : DatePickerDialog.OnDateSetListener {
                // Left empty because the start dialog is built without a clear button.
                override fun onCleared() {
                }

                override fun onDateSet(date: Long) {
                    presenter.showUserId(date)
                    showStartTime(date)
                }
            })
        } else {
            // without an end date, suggest June four years after the start
            val initialDate = presenter.cityId ?: (presenter.userId?.let { toMillis(DateUtils.toDateTime(it).plusYears(4L).withMonth(6)) } ?: System.currentTimeMillis())
            // The end date cannot come before presenter.userId, or before now when that is null.
            val minDate = presenter.userId ?: System.currentTimeMillis()
            builder.setInitialDate(initialDate).setMinDate(minDate).setShowClearButton(true).setOnDateSetListener(object : DatePickerDialog.OnDateSetListener {
                override fun onCleared() {
                    // Clearing passes null to the presenter and blanks the field, so the end date
                    // can be left empty.
                    presenter.showCompanyId(null)
                    showEndTime(null)
                }

                override fun onDateSet(date: Long) {
                    presenter.showCompanyId(date)
                    showEndTime(date)
                }
            })
        }
        builder.create().show()
    }

    private fun pickJobDate(titleRes: Int, type: Long) {
        if (type == ReplenishProfileActivity.JOIN_TIME_ID) {
            // The initial date prefers presenter.companyId, then presenter.schoolId, then now.
            val pickTime = presenter.companyId ?: presenter.schoolId ?: DateUtils.currentMillis()
            val builder = DatePickerDialog.Builder(this).setInitialDate(pickTime).setTitleRes(titleRes).setHideDay(true).setShowClearButton(false).setOnDateSetListener(object : DatePickerDialog.OnDateSetListener {
                override fun onCleared() {
                    presenter.showCityId(null)
                    showJoinTime(null)
                }

                override fun onDateSet(date: Long) {
                    presenter.showCityId(date)
                    showJoinTime(date)
                }
            })

            // The join date is capped at presenter.schoolId when that is set, and otherwise at
            // now.
            if (presenter.schoolId != null) {
                builder.setMaxDate(presenter.schoolId!!)
            } else {
                builder.setMaxDate(DateUtils.currentMillis())
            }
            builder.create().show()
        } else {
            // The leave dialog opens at presenter.schoolId or now. It has a clear button, and it
            // sets no maximum date.
            val pickTime = presenter.schoolId ?: DateUtils.currentMillis()
            val builder = DatePickerDialog.Builder(this).setInitialDate(pickTime).setTitleRes(titleRes).setHideDay(true).setShowClearButton(true).setOnDateSetListener(object : DatePickerDialog.OnDateSetListener {
                override fun onCleared() {
                    presenter.setUserId(null)
                    showLeaveTime(null)
                }

                override fun onDateSet(date: Long) {
                    presenter.setUserId(date)
                    showLeaveTime(date)
                }
            })
            // The minimum is set only when presenter.companyId exists. Without it, any leave date
            // is accepted.
            if (presenter.companyId != null) {
                builder.setMinDate(presenter.companyId!!)
            }
            builder.create().show()
        }
    }

    override fun showStudentIdentity() {
        // Students have no job details, so the whole experience block is hidden rather than just
        // cleared.
        llExperienceContainer.setVisibility(View.GONE)
        cilIdentity.text = getString(R.string.text_identity_student)
    }

    override fun showWorkingIdentity() {
        llExperienceContainer.setVisibility(View.VISIBLE)
        cilIdentity.text = getString(R.string.text_identity_working)
    }
    override fun showFetchFailed() {
        // The retry button calls presenter.hideLoading(), the same call onCreate makes once the
        // listeners are bound.
        showConfirmDialog(getString(R.string.text_fetch_replenish_profile_failed), getString(R.string.text_retry), DialogInterface.OnClickListener { dialog, which -> presenter.hideLoading() })
    }

    override fun hideDialog() {
        dismissAlert()
    }
    /**
     * True only during the two seconds after a first back press. The delayed reset in
     * onBackPressed turns it off again.
     */
    var exitPending = false

    override fun onBackPressed() {
        // A second press within 2000 ms calls logout() and then leaves. The first press only arms
        // the flag and shows a toast.
        if (exitPending) {
            logout()
            super.onBackPressed()
        } else {
            exitPending = true
            showToastRes(R.string.text_click_once_to_exit)
            // The Handler binds to the current thread's looper, which is the main thread here, so
            // the reset runs on the UI thread.
            Handler().postDelayed({ exitPending = false}, 2000)
        }
    }

    override fun getPageName(): String = getString(R.string.stat_page_replenish_profile)

}
