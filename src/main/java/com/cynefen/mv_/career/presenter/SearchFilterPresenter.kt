/*
 * Holds the chosen search filters (university with an optional college, city, a keyword string and
 * a start-time id), seeds them from the launching intent, updates them from EventBus events and
 * setKeyword, and shows each change on the view. showLoading registers this presenter with the
 * default EventBus and hideLoading unregisters it, so the onEvent methods only run between those
 * two calls. close reads the start time from the view, posts all five values in one
 * SearchCareerFilterSubmitEvent and finishes the view.
 */
package com.cynefen.mv_.career.presenter

import android.content.Intent
import de.greenrobot.event.EventBus
import com.cynefen.event.CityPickedEvent
import com.cynefen.event.DistrictPickedEvent
import com.cynefen.event.SearchCareerFilterSubmitEvent
import com.cynefen.event.UniversityAndCollegePickedEvent
import com.cynefen.mv_.career.CareerIssuePresenter
import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.career.College
import com.cynefen.mv_.model.dto.career.University
import com.cynefen.mv_.view2.SearchFilterViewContract
import com.cynefen.ui.activity.career.SearchCareerFilterActivity

class SearchFilterPresenter(private val view: SearchFilterViewContract) : CareerIssuePresenter {

    /**
     * Every filter starts null and goes into the submit event as null if nothing sets it.
     */
    private var university: University? = null
    private var college: College? = null
    private var city: City? = null
    private var keyword: String? = null
    private var selectedId: Long? = null

    /** Set while the address picker is open: the school picker's province is a CityPickedEvent too, and no address. */
    var pickingAddress = false

    override fun onSuccess() {

    }

    override fun onFailure() {

    }

    override fun onRetry() {

    }

    override fun close() {
        // The view's current start time replaces any id taken from the intent, so the posted value
        // is always the one read here.
        selectedId = view.getSelectedStartTime()
        EventBus.getDefault().post(SearchCareerFilterSubmitEvent(university, college, city, keyword, selectedId))
        view.finish()
    }

    override fun handleIntent(intent: Intent?) {
        // A college extra is only read when a university extra is present; without a university it
        // is ignored.
        if (intent != null && intent.hasExtra(SearchCareerFilterActivity.EXTRA_UNIVERSITY)) {
            val university: University? = intent.getParcelableExtra(SearchCareerFilterActivity.EXTRA_UNIVERSITY)
            this.university = university
            if (intent.hasExtra(SearchCareerFilterActivity.EXTRA_COLLEGE)) {
                val college: College? = intent.getParcelableExtra(SearchCareerFilterActivity.EXTRA_COLLEGE)
                this.college = college
                view.showSchool("${university?.name}-${college?.name}")
            } else {
                view.showSchool(university?.name)
            }
        }
        if (intent != null && intent.hasExtra(SearchCareerFilterActivity.EXTRA_ADDRESS)) {
            val city = intent.getSerializableExtra(SearchCareerFilterActivity.EXTRA_ADDRESS) as City?
            this.city = city
            view.showAddress(city?.name)
        }
        if (intent != null && intent.hasExtra(SearchCareerFilterActivity.EXTRA_GENDER)) {
            val keyword = intent.getStringExtra(SearchCareerFilterActivity.EXTRA_GENDER)
            this.keyword = keyword
            view.showGender(keyword)
        }
        if (intent != null && intent.hasExtra(SearchCareerFilterActivity.EXTRA_START_TIME)) {
            // The -1 default comes back only when the stored value is not a long, since hasExtra
            // has already confirmed the key.
            val selectedId = intent.getLongExtra(SearchCareerFilterActivity.EXTRA_START_TIME, -1)
            this.selectedId = selectedId
            view.showStartTime(selectedId)
        }
    }


    fun onEvent(event: UniversityAndCollegePickedEvent) {
        university = event.university
        college = event.college
        // With a college the school shows as the university name, a hyphen and the college name,
        // e.g. "X-Y"; without one, only the university name.
        if (event.college != null) {
            view.showSchool("${event.university.name}-${event.college.name}")
        } else {
            view.showSchool(event.university.name)
        }
    }

    /**
     * Unlike city picks, district picks replace the address with no pickingAddress check.
     */
    fun onEvent(event: DistrictPickedEvent) {
        val city = City()
        city.name = event.name
        city.code = event.code
        this.city = city
        view.showAddress(event.name)
    }

    fun onEvent(event: CityPickedEvent) {
        // City picks outside the address picker are dropped, so a province chosen in the school
        // picker leaves the address alone.
        if (!pickingAddress) return
        val city = City()
        city.name = event.name
        city.code = event.code
        this.city = city
        view.showAddress(event.name)
    }

    fun onEvent(event: String) {
        // Only the clear-school string is acted on; any other String event is ignored.
        when (event) {
            "event_clear_choose_university_and_college" -> {
                // 清空选择的学校
                university = null
                // College is cleared along with university, and showSchool(null) empties the shown
                // school.
                college = null
                view.showSchool(null)
            }
        }
    }

    override fun setKeyword(keyword: String?) {
        this.keyword = keyword
        view.showGender(keyword)
    }

    override fun showLoading() {
        // Each call must be matched by hideLoading, because EventBus keeps this presenter
        // registered until it is unregistered.
        EventBus.getDefault().register(this)
    }

    override fun hideLoading() {
        EventBus.getDefault().unregister(this)
    }

}
