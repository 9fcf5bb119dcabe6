/*
 * Shows a list of slides for a live session in a RecyclerView whose adapter comes from
 * LiveSlidesPresenter, with pull-to-refresh, a progress bar, and empty and error panels. The
 * activity implements LiveCommentView, so the presenter drives the screen by calling back into
 * these view methods. Those methods toggle the panels, end loading, return a chosen slide id as
 * the result or open a URL. onCreate hands the launch intent to the presenter before calling
 * showLoading on it, and onDestroy calls hideLoading after the base teardown.
 */
package com.cynefen.ui.activity.live

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.bindView
import carbon.widget.ProgressBar
import com.cynefen.R
import com.cynefen.mv_.live.presenter.LiveSlidesPresenter
import com.cynefen.mv_.live.view2.LiveCommentView
import com.cynefen.support.IntentHelper
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.divider.DividerItemDecoration

class LiveSlidesActivity : BaseActivity(), LiveCommentView {

    companion object {

        const val extraLiveId = "com.cynefen.ui.activity.live.LiveSlidesActivity.Companion.EXTRA_LIVE_ID"
        const val extraSlideId = "com.cynefen.ui.activity.live.LiveSlidesActivity.Companion.EXTRA_SLIDE_ID"
        const val slidesRequestCode = 853
    }

    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)

    private val recyclerView: RecyclerView by bindView(R.id.rv_company_selections)

    private val emptyView: LinearLayout by bindView(R.id.empty_view)

    private val errorView: LinearLayout by bindView(R.id.error_view)

    private val btnRetry: Button by bindView(R.id.btn_retry)

    private val progress: ProgressBar by bindView(R.id.progress)

    private val tutorialTv: TextView by bindView(R.id.tv_tutorial)

    /**
     * Built on first use without synchronization, so it should be touched only from the main
     * thread; the activity fills all three constructor parameters.
     */
    private val presenter: LiveSlidesPresenter by lazy(LazyThreadSafetyMode.NONE) {
        LiveSlidesPresenter(this, this, this)
    }

    override fun getPageName(): String = getString(R.string.stat_page_live_slides)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_slides)
        setToolbarTitleRes(R.string.text_live_slides_title)
        // User input reaches the presenter three ways: the retry button calls showEmpty, the
        // tutorial text calls refresh, and the swipe gesture in initViews calls setLoading(true).
        btnRetry.setOnClickListener {
            presenter.showEmpty()
        }

        tutorialTv.setOnClickListener {
            presenter.refresh()
        }
        presenter.handleIntent(intent)
        presenter.showLoading()
    }

    override fun initViews() {
        recyclerView.adapter = presenter.getAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, null))

        swipeRefreshLayout.setOnRefreshListener {
            presenter.setLoading(true)
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.md_blue_500,
                                                   R.color.md_teal_500,
                                                   R.color.md_amber_500,
                                                   R.color.md_pink_500)
    }


    /**
     * false clears the swipe indicator and hides the progress bar; true only shows the progress
     * bar and leaves the swipe indicator as the gesture set it.
     */
    override fun setLoading(isLoading: Boolean) {
        if (!isLoading) {
            swipeRefreshLayout.isRefreshing = false
            progress.visibility = View.GONE
        } else {
            progress.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the empty panel and hides the error panel, so the two are never left visible together
     * by this call.
     */
    override fun clearComments() {
        emptyView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
    }

    override fun scrollToBottom() {
        emptyView.visibility = View.GONE
    }

    override fun showCommentInput() {
        errorView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
    }

    override fun hideCommentInput() {
        errorView.visibility = View.GONE
    }

    /**
     * Returns RESULT_OK with slideId stored as a CharSequence under extraSlideId, then closes;
     * setResult must run before finish for the caller to receive it.
     */
    override fun appendComment(slideId: String) {
        val extras = Bundle()
        extras.putCharSequence(extraSlideId, slideId)
        setResult(Activity.RESULT_OK, Intent().putExtras(extras))
        this.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.hideLoading()
    }

    /**
     * Starts an activity only when IntentHelper resolves url to an intent; a null result is
     * ignored without feedback.
     */
    override fun showCommentError(url: String) {
        IntentHelper.resolveUrlIntent(this, url)?.let {
            startActivity(it)
        }
    }

}
