/*
 * Runs the job search screen. The search field sends debounced text events to SearchJobPresenter2,
 * which calls back through the SearchJobView methods here to show suggestions, hot words, history
 * and results. Filter callbacks for city, category, sort and kind are passed on unchanged to
 * SearchJobViewDelegate. onCreate must set the layout before building the delegate and views,
 * because every bindView field looks its view up in that layout, and presenter.onCreate runs last.
 * onDestroy ends the search-text subscription.
 */
package com.cynefen.ui.activity.job

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.ListPopupWindow
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.SearchView
import android.widget.TextView
import butterknife.bindView
import com.jakewharton.rxbinding.widget.SearchViewQueryTextEvent
import com.cynefen.R
import com.cynefen.adapter.job.JobSuggestAdapter
import com.cynefen.adapter.job.SearchJobAdapter
import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.job.Category
import com.cynefen.mv_.model.dto.job.Kind
import com.cynefen.mv_.model.dto.job.Sort
import com.cynefen.mv_.job.presenter.SearchJobPresenter2
import com.cynefen.mv_.view.job.SearchJobView
import com.cynefen.support.util.LoadMoreChecker
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.webview.WebViewActivity
import com.cynefen.ui.widget.decoration2.SimpleDividerDecoration
import com.cynefen.ui.widget.decoration2.TopDividerDecoration
import com.cynefen.ui.widget.tag.TagFlowLayout
import com.cynefen.utils.ScreenUtils
import org.jetbrains.anko.startActivity
import rx.Subscription
import rx.Subscriber
import java.util.concurrent.TimeUnit

class SearchJobActivity : BaseActivity(), SearchJobView {

    /**
     * Lifecycle
     */
    override fun getPageName(): String {
        // The page name is a string resource.
        return getString(R.string.stat_page_search_job)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come first: rootView, which the delegate needs next, is found by bindView in
        // this layout.
        setContentView(R.layout.activity_search_job)

        // Reading presenter here creates it lazily, so the delegate and the activity share one
        // presenter instance.
        searchJobViewDelegate = SearchJobViewDelegate(this, presenter, rootView)

        initializeViews()

        // This runs after initializeViews, so the popup, adapters and text subscription already
        // exist when the presenter starts.
        presenter.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        // The subscription is null until initializeViews assigns it, hence the check.
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
    }

    private fun initializeViews(): Unit {

        // Init suggestion popup
        suggestPopup.setAnchorView(searchView)
        // getDimension returns pixels as a float, and toInt truncates it, so 320.7 becomes 320.
        suggestPopup.setContentWidth(resources.getDimension(R.dimen.search_career_suggest_popup_width).toInt())
        suggestPopup.setAdapter(suggestAdapter)

        // Init hotwords
        hotwords.setAdapter(presenter.getTagView())
        // The keyboard hides as soon as a finger drags across the tags, and returning false leaves
        // tap handling to the tag layout.
        hotwords.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event!!.action == MotionEvent.ACTION_MOVE) {
                    ScreenUtils.hideSoftInput(this@SearchJobActivity)
                }
                return false
            }
        })
        // Init history
        recentSearchRecyclerView.setAdapter(presenter.getResultAdapter())
        recentSearchRecyclerView.setLayoutManager(LinearLayoutManager(this))
        recentSearchRecyclerView.addItemDecoration(TopDividerDecoration(this, R.drawable.pic_group_divider_light_grey, 1, false, false))
        // The keyboard hides only on the change from idle to dragging, so each new drag hides it
        // once. For example, 0 to 1 hides it, but 1 to 2 (settling) does not.
        com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView.scrollStateChanges(recentSearchRecyclerView).subscribe {
            if (recentSearchScrollState == RecyclerView.SCROLL_STATE_IDLE && it == RecyclerView.SCROLL_STATE_DRAGGING) {
                ScreenUtils.hideSoftInput(this)
            }
            // The state is stored after the check, so the next event is compared with this one.
            recentSearchScrollState = it
        }

        // Init results
        recyclerView.setAdapter(presenter.getHistoryAdapter())
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.addItemDecoration(SimpleDividerDecoration(this, R.color.bg_color, 10, true))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                // The cast relies on the LinearLayoutManager set on this list above.
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                if (LoadMoreChecker.shouldLoadMore(dy, layoutManager)) {
                    val adapter = presenter.getHistoryAdapter() as SearchJobAdapter
                    // The isLoading check stops the presenter from being called again on each
                    // scroll pixel while a load is running.
                    if (!adapter.isLoading()) {
                        presenter.clearSearch()
                    }
                }
            }
        })
        com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView.scrollStateChanges(recyclerView).subscribe {
            if (resultScrollState == RecyclerView.SCROLL_STATE_IDLE && it == RecyclerView.SCROLL_STATE_DRAGGING) {
                ScreenUtils.hideSoftInput(this)
            }
            resultScrollState = it
        }

        // This looks up the SearchView's own text field by the platform id name, and the cast
        // assumes it is an AutoCompleteTextView.
        searchText = searchView.findViewById(searchView.context.resources.getIdentifier("android:id/search_src_text", null, null)) as AutoCompleteTextView
        // COMPLEX_UNIT_PX applies the pixel size as given, with no second density scaling.
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.md_edit_text_size_smaller).toFloat())
        // If the field does not exist, the exception is ignored and the default cursor stays.
        try {
            val mCursorDrawableRes = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            mCursorDrawableRes.setAccessible(true)
            mCursorDrawableRes.set(searchText, 0) // Clears the cursor drawable resource through reflection
        } catch (e: Exception) {
        }
        // Returning true tells SearchView that the listener handled close, so its default close
        // handling does not run, and only the text is cleared.
        searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                searchText.setText("")
                return true
            }
        })

        // Debounce emits only after 500 ms with no new event, so typing "a", "an", "and" quickly
        // yields one event for "and". Debounce emits on a background scheduler, so observeOn
        // brings events back to the main thread before views are touched.
        subscription = com.jakewharton.rxbinding.widget.RxSearchView.queryTextChangeEvents(searchView).debounce(500, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(createSearchObserver())
        filterConditionCategoryTv.setText(getString(R.string.text_choose_job_profession))
    }

    private fun createSearchObserver(): Subscriber<SearchViewQueryTextEvent> {
        return object : Subscriber<SearchViewQueryTextEvent>() {
            override fun onNext(t: SearchViewQueryTextEvent) {
                onSearchEvent(t)
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {

            }

            private fun onSearchEvent(e: SearchViewQueryTextEvent): Unit {
                // isSubmitted is true when the user presses search or setQuery submits, and false
                // for plain typing.
                if (e.isSubmitted) {
                    presenter.search(e.queryText().toString())
                } else {
                    presenter.selectLocatedCity(e.queryText().toString())
                }
            }

        }
    }


    /**
     * View Delegate
     */
    private lateinit var searchJobViewDelegate: SearchJobViewDelegate

    /**
     * Subscriptions and scroll states
     */
    private var subscription: Subscription? = null
    /**
     * Both states start at 0, which is SCROLL_STATE_IDLE, so the first drag hides the keyboard.
     */
    private var recentSearchScrollState: Int = 0
    private var resultScrollState: Int = 0

    override fun openWebPage(url: String): Unit {
        // Anko builds the intent with the URL as an extra.
        startActivity<WebViewActivity>(WebViewActivity.EXTRA_URL to url)
    }

    override fun scrollResultsToTop(): Unit {
        recyclerView.scrollToPosition(0)
    }

    override fun openJobDetail(id: String): Unit {
        startActivity<JobActivity>(JobActivity.EXTRA_JOB_ID to id)
    }

    override fun showHotwordsContainer(): Unit {
        hotwordsContainer.setVisibility(View.VISIBLE)
    }

    /**
     * The adapter data is replaced before showing, and an empty list dismisses the popup instead
     * of showing an empty one.
     */
    override fun showSuggestions(suggestions: List<String>) {
        suggestAdapter.replaceSuggestions(suggestions)
        if (suggestions.isNotEmpty()) {
            suggestPopup.show()
        } else {
            suggestPopup.dismiss()
        }
    }


    /**
     * View fields
     */
    private val rootView: View by bindView(R.id.cl_root_container)

    // Search field
    private val searchView: SearchView by bindView(R.id.searchView)
    /**
     * The popup is created on first use. NONE skips locking, which holds while access stays on the
     * main thread.
     */
    private val suggestPopup: ListPopupWindow by lazy(LazyThreadSafetyMode.NONE) { ListPopupWindow(this) }
    private val suggestAdapter: JobSuggestAdapter by lazy(LazyThreadSafetyMode.NONE) { JobSuggestAdapter(presenter) }
    private lateinit var searchText: AutoCompleteTextView

    // Hotwords
    private val hotwordsContainer: View by bindView(R.id.ll_hotwords_container)
    private val hotwords: TagFlowLayout by bindView(R.id.tfl_hotwords)

    // History and search results
    private val recentSearchRecyclerView: RecyclerView by bindView(R.id.rv_history)
    private val filterConditionCategoryTv: TextView by bindView(R.id.tv_filter_condition_category)
    private val appbarLayout: AppBarLayout by bindView(R.id.appbar_layout)
    private val resultContainer: View by bindView(R.id.rl_result_container)
    private val recyclerView: RecyclerView by bindView(R.id.rv_results)

    override fun dismissSuggestions(): Unit {
        suggestPopup.dismiss()
    }

    override fun setSearchQuery(query: String?): Unit {
        // Passing true submits the query as well, so it comes back through the debounced stream as
        // a submitted event and reaches presenter.search about 500 ms later.
        searchView.setQuery(query, true)
    }

    override fun showSearchResults(needScroll: Boolean): Unit {
        // The app bar collapses, hot words become INVISIBLE and keep their space, history becomes
        // GONE and takes none, and focus moves from the field to the results.
        appbarLayout.setExpanded(false)
        hotwordsContainer.setVisibility(View.INVISIBLE)
        recentSearchRecyclerView.setVisibility(View.GONE)
        resultContainer.setVisibility(View.VISIBLE)
        searchView.clearFocus()
        resultContainer.requestFocus()
    }


    /**
     * Presenter
     */
    private val presenter: SearchJobPresenter2 by lazy(LazyThreadSafetyMode.NONE) {
        // The first access happens when the delegate is built in onCreate.
        SearchJobPresenter2(this, this, this)
    }

    /**
     * From here on, the filter callbacks forward to the delegate, which exists from onCreate
     * onward, before the presenter starts.
     */
    override fun setCityName(cityName: String?): Unit {
        searchJobViewDelegate.setCityName(cityName)
    }

    override fun refreshCities(): Unit {
        searchJobViewDelegate.refreshCities()
    }

    override fun setCityPath(index: Int, cities: List<City>, selectedIds: IntArray): Unit {
        searchJobViewDelegate.setCityPath(index, cities, selectedIds)
    }

    override fun setCategoryName(categoryName: String?) {
        searchJobViewDelegate.setCategoryName(categoryName)
    }

    override fun refreshCategories(): Unit {
        searchJobViewDelegate.refreshCategories()
    }

    override fun setCategoryPath(index: Int, categories: List<Category>, selections: IntArray): Unit {
        searchJobViewDelegate.setCategoryPath(index, categories, selections)
    }

    override fun setSortName(sort: String?) {
        searchJobViewDelegate.setSortName(sort)
    }

    override fun refreshSorts(): Unit {
        searchJobViewDelegate.refreshSorts()
    }

    /**
     * A null selection array is passed on as is, and the delegate decides what null means.
     */
    override fun setSortList(sorts: List<Sort>, selectedId: IntArray?): Unit {
        searchJobViewDelegate.setSortList(sorts, selectedId)
    }

    override fun setKindName(kindName: String?): Unit {
        searchJobViewDelegate.setKindName(kindName)
    }

    override fun refreshKinds(): Unit {
        searchJobViewDelegate.refreshKinds()
    }

    override fun setKindList(kinds: List<Kind>, selections: IntArray?): Unit {
        searchJobViewDelegate.setKindList(kinds, selections)
    }

    /**
     * The selected city ids go straight to the delegate with no copy or check here.
     */
    override fun setSelectedCities(selectedIds: IntArray): Unit {
        searchJobViewDelegate.setSelectedCities(selectedIds)
    }
}
