/*
 * Lets the user type a query and lists the presenter's suggestions. SearchView text changes pass
 * through a 400 ms debounce and arrive on the main thread. There, submitted queries go to
 * presenter.search and other text goes to presenter.setKeyword. The presenter answers through
 * showSuggestions, which refills the adapter. Every launch intent, first or new, goes to
 * presenter.handleIntent, and the query subscription lives until onDestroy.
 */
package com.cynefen.ui.activity.career

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.SearchView
import butterknife.bindView
import com.jakewharton.rxbinding.widget.SearchViewQueryTextEvent
import com.cynefen.R
import com.cynefen.adapter.career.ExperienceModelEssayRecentQueryAdapter
import com.cynefen.mv_.career.CareerSearchPresenter
import com.cynefen.mv_.career.presenter.SearchSuggestionPresenter
import com.cynefen.mv_.view2.SearchSuggestionViewContract
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.DividerItemDecoration
import timber.log.Timber
import java.util.concurrent.TimeUnit
import rx.Observer
import rx.Subscription

class SearchCareerExperienceModelEssayActivity : BaseActivity(), SearchSuggestionViewContract {

    private val searchView: SearchView by bindView(R.id.searchView)
    private val recyclerView: RecyclerView by bindView(R.id.rv_items)
    /**
     * Created on first access without locking, so it must only be touched from the main thread, as
     * every use here is.
     */
    private val presenter: CareerSearchPresenter by lazy(LazyThreadSafetyMode.NONE) { SearchSuggestionPresenter(this, this) }
    /**
     * Building the adapter also builds the presenter, which it is given.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { ExperienceModelEssayRecentQueryAdapter(presenter) }
    /**
     * Null until onCreate subscribes; kept so onDestroy can end the query stream.
     */
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_career_experience_modelessay)
        setToolbarTitleRes(R.string.text_experience_content)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, R.drawable.pic_group_divider_light_grey, 1, false, false))

        // The search view's internal text field, looked up by its framework id
        val autoCompleteView = searchView.findViewById<View>(searchView.context.resources.getIdentifier("android:id/search_src_text", null, null))
        // A Kotlin cast statement: it throws if the view is missing or of another type, and after
        // it the value is smart-cast for the calls below.
        autoCompleteView as AutoCompleteTextView

        // The dimension is read in pixels, so COMPLEX_UNIT_PX applies it without scaling it a
        // second time.
        autoCompleteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.md_edit_text_size_smaller).toFloat())
        searchView.setOnCloseListener(ClearQueryListener(autoCompleteView))

        // Debounce drops events followed within 400 ms by another, so typing a, ab, abc quickly
        // yields only abc. It emits on a background scheduler, hence the switch to the main thread
        // before touching the presenter.
        subscription = com.jakewharton.rxbinding.widget.RxSearchView.queryTextChangeEvents(searchView)
                .debounce(400L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(createSearchObserver())
        // Expands the search view 200 ms after creation, on the main looper.
        Handler().postDelayed({
            searchView.isIconified = false
        }, 200)
        presenter.handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent)
        presenter.handleIntent(intent)
    }

    /**
     * Returning true marks the close as handled, so SearchView skips its own close handling, and
     * only the text is cleared.
     */
    private class ClearQueryListener(private val view: AutoCompleteTextView) : SearchView.OnCloseListener {
        override fun onClose(): Boolean {
            view.setText("")
            return true
        }
    }

    /**
     * After onError or onCompleted, Rx delivers nothing more, so later typing would no longer
     * reach the presenter.
     */
    private fun createSearchObserver(): Observer<SearchViewQueryTextEvent> {
        return object : Observer<SearchViewQueryTextEvent> {
            override fun onCompleted() {
                Timber.d("--------- onComplete")
            }

            override fun onError(e: Throwable) {
                Timber.e(e, "--------- error!")
            }


            /**
             * A submit event calls search; every other text change only updates the keyword.
             */
            override fun onNext(queryTextEvent: SearchViewQueryTextEvent) {
                if (queryTextEvent.isSubmitted) {
                    presenter.search(queryTextEvent.queryText().toString())
                } else {
                    presenter.setKeyword(queryTextEvent.queryText().toString())
                }
            }
        }
    }

    override fun showSuggestions(queries: List<String>) {
        adapter.setItems(queries)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending debounced events from reaching a destroyed activity.
        subscription?.unsubscribe()
    }

    override fun getPageName(): String = getString(R.string.stat_page_search_career_experience_modelessay)
}
