/*
 * Collects search filters (start year, address, gender, school) for a career search. Each row
 * opens a picker: a year dialog, a city or college chooser activity, or a gender dialog. Before
 * each chooser activity starts, the presenter's pickingAddress flag is set for it. Results come
 * back through the show* callbacks. The chosen start year is kept locally as epoch millis and read
 * by the presenter through getSelectedStartTime. Loading is shown before the intent is handled and
 * hidden in onDestroy.
 */
package com.cynefen.ui.activity.career

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.career.CareerIssuePresenter
import com.cynefen.mv_.career.presenter.SearchFilterPresenter
import com.cynefen.mv_.view2.SearchFilterViewContract
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.city.ChooseCityOrCountryActivity
import com.cynefen.ui.activity.city.CityPickerActivity
import com.cynefen.ui.dialog.DatePickerDialog
import com.cynefen.ui.dialog.GenderPicker
import com.cynefen.ui.view.career.CareerInfoLayout
import com.cynefen.utils.DateUtils
import org.jetbrains.anko.onClick
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class SearchCareerFilterActivity : BaseActivity(), SearchFilterViewContract {

    private val startTimeLayout: CareerInfoLayout by bindView(R.id.cil_start_time)
    private val addressLayout: CareerInfoLayout by bindView(R.id.cil_address)
    private val genderLayout: CareerInfoLayout by bindView(R.id.cil_gender)
    private val schoolLayout: CareerInfoLayout by bindView(R.id.cil_school)
    private val submitButton: Button by bindView(R.id.btn_submit)
    /**
     * Typed as CareerIssuePresenter, but the click handlers cast it to SearchFilterPresenter to
     * set pickingAddress, so any other implementation would throw there.
     */
    private val presenter: CareerIssuePresenter by lazy(LazyThreadSafetyMode.NONE) {
        SearchFilterPresenter(this)
    }

    /**
     * Null when no start year is chosen; set by the year dialog and by showStartTime for positive
     * values only.
     */
    private var startTimeMillis: Long? = null

    override fun getSelectedStartTime(): Long? {
        return startTimeMillis
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_career_filter)

        setToolbarTitleRes(R.string.text_search)
        startTimeLayout.onClick {
            showStartTimePicker(resources.getString(R.string.text_enter_school_year))
        }
        // School row: clears pickingAddress before opening the chooser with both any-extras set to
        // true.
        schoolLayout.onClick {
            (presenter as SearchFilterPresenter).pickingAddress = false
            val intent = Intent(this, ChooseCityOrCountryActivity::class.java)
            intent.putExtra(ChooseCityOrCountryActivity.extraCollegeAny, true)
            intent.putExtra(ChooseCityOrCountryActivity.extraCityOrCountryAny, true)
            startActivity(intent)
        }
        // Address row: sets pickingAddress, then opens the city picker. The action and extra key
        // are plain strings, so they take effect only if the picker's own keys are spelled the
        // same.
        addressLayout.onClick {
            (presenter as SearchFilterPresenter).pickingAddress = true
            val intent = Intent(this, CityPickerActivity::class.java)
            intent.action = "com.cynefen.ui.activity.city.CityPickerActivity.ACTION_PICK_LEVEL1_CITY_ONLY"
            val bundle = Bundle()
            bundle.putBoolean("com.cynefen.ui.activity.city.CityPickerActivity.EXTRA_CITY_ANY", true)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        genderLayout.onClick {
            val dialog = GenderPicker(this, true)
                    .setOnGenderSelectedListener(object : GenderPicker.OnGenderSelectedListener {
                        override fun onGenderSelected(index: Int, gender: String?) {
                            // Only the gender text is passed on; the index is unused.
                            presenter.setKeyword(gender)
                        }
                    })
                    .createDialog()
            dialog.show()
        }
        submitButton.onClick {
            presenter.close()
        }
        // Paired with hideLoading in onDestroy.
        presenter.showLoading()
        presenter.handleIntent(intent)
    }

    /**
     * Only positive times are stored; for null or values of 0 or less, only the row text is
     * blanked. For example, showStartTime(0) clears the text, but getSelectedStartTime still
     * returns the earlier value.
     */
    override fun showStartTime(startTime: Long?) {
        if (startTime != null && startTime > 0) {
            startTimeMillis = startTime
            // Formats just the year digits plus a suffix character.
            startTimeLayout.text = DateUtils.format(startTime, "yyyy年")
        } else {
            startTimeLayout.text = null
        }
    }

    /**
     * Unlike address and gender, a null school clears the row.
     */
    override fun showSchool(school: String?) {
        schoolLayout.text = school
    }

    override fun showAddress(address: String?) {
        // A null address leaves the previous text in place.
        if (address != null) {
            addressLayout.text = address
        }
    }

    override fun showGender(gender: String?) {
        // A null gender leaves the previous text in place.
        if (gender != null) {
            genderLayout.text = gender
        }
    }

    /**
     * Opens a year-only picker capped at now, starting from the stored year if any. Otherwise it
     * starts from January 1 three years back in the device zone, so current year Y starts at Y−3.
     */
    fun showStartTimePicker(title: String) {
        val curMillis = DateUtils.currentMillis()
        var initMillis: Long
        if (startTimeMillis != null) {
            initMillis = startTimeMillis as Long
        } else {
            // Three years back, on the first day of that year
            val date = LocalDateTime.ofInstant(Instant.ofEpochMilli(curMillis), ZoneId.systemDefault()).minusYears(3L).withDayOfYear(1)
            initMillis = DateUtils.toMillis(date)
        }
        DatePickerDialog.Builder(this)
                .setInitialDate(initMillis)
                .setTitle(title)
                .setMaxDate(DateUtils.currentMillis())
                .setHideMonth(true)
                .setHideDay(true)
                .setShowClearButton(true)
                .setOnDateSetListener(object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(timeOfMillis: Long) {
                        // Stores first, then showStartTime stores and displays it again.
                        startTimeMillis = timeOfMillis
                        showStartTime(startTimeMillis)
                    }

                    override fun onCleared() {
                        // Clearing resets the state to null, so the row blanks and
                        // getSelectedStartTime returns null.
                        startTimeMillis = null
                        showStartTime(startTimeMillis)
                    }
                })
                .create().show()
    }

    override fun getPageName(): String = getString(R.string.text_search_career_filter)

    /**
     * Intent extra keys for the filter values; this file reads none of them.
     */
    companion object {
        const val EXTRA_UNIVERSITY = "com.cynefen.ui.activity.career.SearchCareerFilterActivity.Companion.EXTRA_UNIVERSITY"
        const val EXTRA_COLLEGE = "com.cynefen.ui.activity.career.SearchCareerFilterActivity.Companion.EXTRA_COLLEGE"
        const val EXTRA_ADDRESS = "com.cynefen.ui.activity.career.SearchCareerFilterActivity.Companion.EXTRA_ADDRESS"
        const val EXTRA_GENDER = "com.cynefen.ui.activity.career.SearchCareerFilterActivity.Companion.EXTRA_GENDER"
        const val EXTRA_START_TIME = "com.cynefen.ui.activity.career.SearchCareerFilterActivity.Companion.EXTRA_START_TIME"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the loading state started in onCreate.
        presenter.hideLoading()
    }
}
