/*
 * Career search screen: SearchView query changes are debounced by 400 ms and routed to the
 * presenter, where submitted text starts a search and unsubmitted text goes to showError. The
 * presenter is a SearchCareerAdapter that also serves as the RecyclerView adapter, and it drives
 * the screen back through the SearchCareerView callbacks for loading, empty state, results, the
 * suggestion popup, filter tips and navigation. Scrolling near the end asks for another page
 * unless a load is already running. The current filter is rendered into a summary line and passed
 * to SearchCareerFilterActivity as extras, and onDestroy cancels the query subscription.
 */
package com.cynefen.ui.activity.career

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.ListPopupWindow
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import butterknife.bindView
import com.jakewharton.rxbinding.widget.SearchViewQueryTextEvent
import com.cynefen.R
import com.cynefen.adapter.career.CareerRecentQueryAdapter
import com.cynefen.adapter.career.SearchCareerAdapter
import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.career.College
import com.cynefen.mv_.model.dto.career.University
import com.cynefen.mv_.career.SearchTagView
import com.cynefen.mv_.view2.SearchCareerView
import com.cynefen.support.util.LoadMoreChecker
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.connection.AddRequestActivity
import com.cynefen.ui.widget.DividerItemDecoration
import com.cynefen.ui.widget.carbon.ToolbarMenu
import com.cynefen.utils.DateUtils
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode.NONE
import org.jetbrains.anko.onClick
import rx.Subscription
import rx.Observer

class SearchCareerActivity : BaseActivity(), SearchCareerView {

    private val searchView: SearchView by bindView(R.id.searchView)
    private val filterMenu: ToolbarMenu by bindView(R.id.menu_filter)
    private val filterTips: TextView by bindView(R.id.tv_filter_tips)
    private val recyclerView: RecyclerView by bindView(R.id.rv_items)
    /**
     * NONE skips lazy's locking, which holds only while the popup is touched from the UI thread.
     */
    private val suggestPopup: ListPopupWindow by lazy(NONE) {
        ListPopupWindow(this)
    }
    private val progress: ProgressBar by bindView(R.id.progress)
    private val empty: View by bindView(R.id.ll_empty)

    /**
     * The same object acts as presenter and, after the cast in onCreate, as the list adapter, so
     * both casts depend on this concrete type.
     */
    private val presenter: SearchTagView by lazy(NONE) {
        SearchCareerAdapter(this, this)
    }

    /**
     * The suggestion adapter is handed the presenter object.
     */
    private val suggestAdapter: CareerRecentQueryAdapter by lazy(NONE) {
        CareerRecentQueryAdapter(presenter)
    }

    /**
     * Kept so onDestroy can unsubscribe the debounced query stream.
     */
    private var searchSubscription: Subscription? = null

    override fun getPageName(): String? = getString(R.string.stat_page_search_career)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_career)
        setToolbarTitleRes(R.string.text_search)

        // The popup opens under the search view at a fixed width taken from a dimension resource.
        suggestPopup.setAnchorView(searchView)
        suggestPopup.setContentWidth(resources.getDimension(R.dimen.search_career_suggest_popup_width).toInt())
        suggestPopup.setAdapter(suggestAdapter)

        recyclerView.setAdapter(presenter as SearchCareerAdapter)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.addItemDecoration(DividerItemDecoration(
                this,
                R.drawable.pic_group_divider_light_grey,
                1,
                false,
                false
        ))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                // The cast below holds because onCreate installed a LinearLayoutManager.
                val mgr = recyclerView?.getLayoutManager()
                // The isLoading check stops repeated scroll callbacks during one load from
                // calling loadMore again.
                if (LoadMoreChecker.shouldLoadMore(dy, mgr as LinearLayoutManager)
                        && !(presenter as SearchCareerAdapter).isLoading()) {
                    presenter.loadMore()
                }
            }

        })

        // clear cursor color from SearchView
        var searchSrcTextId = searchView.context.resources.getIdentifier("android:id/search_src_text", null, null)
        // The platform's internal search text id is resolved by name, and the view it names is
        // cast to AutoCompleteTextView.
        val searchText = searchView.findViewById(searchSrcTextId) as AutoCompleteTextView
        // search field text size
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.md_edit_text_size_smaller).toFloat())
        // Writes 0 into TextView's private cursor drawable field by reflection; any exception is
        // swallowed, so a missing or inaccessible field leaves the default cursor.
        try {
            val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            f.setAccessible(true)
            f.set(searchText, 0)
        } catch(ignored: Exception) {
        }


        // The close listener clears the text and returns true, which tells SearchView the listener
        // has handled close instead of its default behaviour.
        searchView.setOnCloseListener(SearchCloseListener(searchText))//设置关闭监听
        // Only text unchanged for 400 ms is emitted, so typing "a", "ab", "abc" quickly yields one
        // event for "abc". Debounce emits on a background scheduler, hence observeOn the main
        // thread before touching views.
        searchSubscription = com.jakewharton.rxbinding.widget.RxSearchView.queryTextChangeEvents(searchView).debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(createSearchObserver())

        // Expands the search field 200 ms after onCreate runs.
        Handler().postDelayed({
            searchView.setIconified(false) //进入的时候直接活动状态
        }, 200)

        filterMenu.onClick { presenter.showFilter() }

        // The intent is handled first, then the loading state is shown.
        presenter.handleIntent(intent)
        presenter.showLoading()
    }

    override fun onNewIntent(intent: Intent) {
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent)
        presenter.handleIntent(intent)
    }

    private fun createSearchObserver(): Observer<SearchViewQueryTextEvent> {
        return object : Observer<SearchViewQueryTextEvent> {
            override fun onNext(v: SearchViewQueryTextEvent) {
                // Only a submitted query starts a search; text that is just typed is passed to
                // showError.
                if (v.isSubmitted) {
                    presenter.search(v.queryText().toString())
                } else {
                    presenter.showError(v.queryText().toString())
                }
            }

            override fun onCompleted() {
                timber.log.Timber.d("--------- onComplete")
            }

            /**
             * After onError the subscription is terminated, so no further query events reach the
             * presenter.
             */
            override fun onError(e: Throwable) {
                timber.log.Timber.e(e, "--------- error!")
            }

        }
    }

    override fun showSuggestions(list: List<String>) {
        suggestAdapter.setItems(list)
        // An empty list dismisses the popup instead of showing an empty one.
        if (list.size > 0) {
            suggestPopup.show()
        } else {
            suggestPopup.dismiss()
        }
    }

    override fun hideSuggestions() {
        suggestPopup.dismiss()
    }

    override fun setLoading(enabled: Boolean) {
        if (enabled) {
            progress.setVisibility(View.VISIBLE)
        } else {
            progress.setVisibility(View.GONE)
        }
    }

    override fun showEmpty() {
        empty.setVisibility(View.VISIBLE)
    }

    override fun hideEmpty() {
        empty.setVisibility(View.GONE)
    }

    override fun showResults() {
        filterMenu.setVisibility(View.VISIBLE)
        filterTips.setVisibility(View.VISIBLE)
    }

    override fun hideResults() {
        filterMenu.setVisibility(View.GONE)
        filterTips.setVisibility(View.GONE)
    }

    override fun openCareer(uid: String) {
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, CareerActivity::class.java, arrayOf(
                "EXTRA_USER_ID" to uid
        ))
    }

    override fun openAddRequest(uid: String) {
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, AddRequestActivity::class.java, arrayOf(
                "com.cynefen.ui.activity.connection.EXTRA_TARGET_UID" to uid
        ))
    }

    /**
     * Builds four summary parts and formats them into one line. For example, a university with a
     * value plus a college with a value gives "UniversityName-CollegeName"; otherwise each part
     * uses its "any" text.
     */
    override fun updateFilterTips(university: University?,
                                  college: College?,
                                  city: City?,
                                  gender: String?,
                                  startTime: Long?) {
        val universityStr = StringBuilder()
        if (university == null || university.getValue() == null) {
            universityStr.append(getString(R.string.text_search_career_filter_any_university))
        } else {
            universityStr.append(university.getName())
            // The college is appended only when a university with a value is present.
            if (college != null && college.getValue() != null) {
                universityStr.append("-").append(college.getName())
            }
        }

        val startTimeStr = StringBuilder()
        // A null, zero or negative start time counts as unset; otherwise only the year is
        // formatted into the text.
        if (startTime != null && startTime > 0) {
            val startTimeAt = DateUtils.format(startTime, "yyyy年")
            startTimeStr.append(getString(R.string.text_search_career_filter_start_time, startTimeAt))
        } else {
            startTimeStr.append(getString(R.string.text_search_career_filter_any_start_time))
        }

        val addressStr = StringBuilder()
        // The city name is looked up from the city store by its code.
        if (city == null || city.code == null) {
            addressStr.append(getString(R.string.text_search_career_filter_any_address))
        } else {
            addressStr.append(getString(R.string.text_search_career_filter_address,
                    dataComponent.cityStore.findCityName(city.code)))
        }

        val genderStr = StringBuilder()
        // Only the two literal gender values are shown; null or any other string falls back to the
        // "any gender" text.
        if (gender == null || !("男" == gender || "女" == gender)) {
            genderStr.append(getString(R.string.text_search_career_filter_any_gender))
        } else {
            genderStr.append(getString(R.string.text_search_career_filter_gender, gender))
        }

        // The parts fill the format string in a fixed order: university, start time, address,
        // gender.
        filterTips.setText(getString(R.string.text_search_career_filter_tips,
                universityStr.toString(),
                startTimeStr.toString(),
                addressStr.toString(),
                genderStr.toString()))

    }

    override fun openFilter(university: University?,
                            college: College?,
                            city: City?,
                            gender: String?,
                            startTime: Long?) {
        // Only non-null filters are added as extras, so the filter activity sees a missing extra
        // for each unset filter.
        val intent = Intent(this, SearchCareerFilterActivity::class.java)
        if (university != null) {
            intent.putExtra(SearchCareerFilterActivity.EXTRA_UNIVERSITY, university)
        }
        if (college != null) {
            intent.putExtra(SearchCareerFilterActivity.EXTRA_COLLEGE, college)
        }
        if (city != null) {
            intent.putExtra(SearchCareerFilterActivity.EXTRA_ADDRESS, city)
        }
        if (gender != null) {
            intent.putExtra(SearchCareerFilterActivity.EXTRA_GENDER, gender)
        }
        if (startTime != null && startTime > 0) {
            // The cast gives a non-null Long, so the primitive long overload of putExtra is used;
            // non-positive times are never sent.
            intent.putExtra(SearchCareerFilterActivity.EXTRA_START_TIME, startTime as Long)
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribing stops debounced query events from reaching views after destruction.
        searchSubscription?.unsubscribe()
        presenter.hideLoading()
    }

    /**
     * Holds the search text field so closing the search view can clear it.
     */
    private class SearchCloseListener(val searchText: AutoCompleteTextView) : SearchView.OnCloseListener {
        override fun onClose(): Boolean {
            searchText.setText("")
            return true
        }

    }

}
