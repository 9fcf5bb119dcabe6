/*
 * Shows the members of a live session in a list that can be filtered by keyword, with the
 * presenter supplying the adapters and data. onCreate wires the list, pull-to-refresh and paging
 * to presenter calls, then hands the launch intent to the presenter. The presenter calls back
 * through the LiveControlView methods to swap adapters, set the title, toggle the filter spinner,
 * attach the search listeners or finish with a chosen member. Refreshes, keyword changes and Enter
 * presses all reach setStatus with the current keyword text.
 */
package com.cynefen.ui.activity.live

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.ImageView
import butterknife.bindView
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView
import com.jakewharton.rxbinding.widget.RxTextView
import com.cynefen.R
import com.cynefen.adapter.live.LiveMemberAdapter
import com.cynefen.support.util.LoadMoreChecker
import com.cynefen.mv_.live.LiveMembersView
import com.cynefen.mv_.live.presenter.LiveMemberPresenterImpl
import com.cynefen.mv_.live.view2.LiveControlView
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.career.CareerActivity
import com.cynefen.ui.widget.decoration2.SimpleDividerDecoration
import com.cynefen.utils.ScreenUtils
import com.cynefen.utils.rx.observeOnMainThread
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit

class LiveMemberActivity : BaseActivity(), LiveControlView {

    override fun getPageName() = getString(R.string.stat_page_live_member)

    /**
     * EXTRA_UID and EXTRA_USERNAME key the result bundle that setTitleAndCover hands back to the
     * caller.
     */
    companion object {
        const val EXTRA_LIVE_ID = "com.cynefen.ui.activity.live.LiveMemberActivity.Companion.EXTRA_LIVE_ID"
        const val EXTRA_USERNAME = "com.cynefen.ui.activity.live.LiveMemberActivity.Companion.EXTRA_USERNAME"
        const val EXTRA_UID = "com.cynefen.ui.activity.live.LiveMemberActivity.Companion.EXTRA_UID"
        const val EXTRA_ACTION_AT = "action_at"
        const val REQUEST_CODE = 1
    }
    /**
     * Guards showControls so the text subscriptions are made once; a second unguarded call would
     * add another subscription, and each keyword change would then reach setStatus twice.
     */
    private var listenersAttached = false

    private val recyclerView: RecyclerView by bindView(R.id.rv_members)

    private val keyword: EditText by bindView(R.id.edt_keyword)

    private val filterProgress: ImageView by bindView(R.id.iv_filter_progress)

    private val filter: ImageView by bindView(R.id.iv_filter)

    /**
     * Built on first access in onCreate; NONE skips locking, which holds only while the presenter
     * is first touched from the main thread.
     */
    private val presenter: LiveMembersView by lazy(LazyThreadSafetyMode.NONE) { LiveMemberPresenterImpl(this, this) }

    /**
     * Holds the last RecyclerView scroll state seen by the subscription in onCreate (0 idle, 1
     * dragging, 2 settling), starting at idle.
     */
    private var filterType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_members)
        // The launch intent must carry a Live under LiveSettingActivity.EXTRA_LIVE; its member
        // counter sets the first title.
        setMemberCount(intent.getParcelableExtra<Live>(LiveSettingActivity.EXTRA_LIVE).memberCounter)
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, R.color.swipe_refresh_color3, R.color.swipe_refresh_color4);
        // Pull-to-refresh reloads with the current keyword; the true third argument is what sets
        // it apart from the search calls in showControls.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.setStatus(keyword.text.toString(), false, true)
        }
        recyclerView.setAdapter(presenter.getFollowersAdapter())
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.addItemDecoration(SimpleDividerDecoration(this, R.color.bg_color, 1, true))
        // The new state is stored only after the check, so a drag that starts while the list is
        // still settling (2 to 1) leaves the keyboard up.
        RxRecyclerView.scrollStateChanges(recyclerView).subscribe {
            // hide the soft keyboard once the list starts being dragged from idle
            if (filterType == 0 && it == 1) {
                ScreenUtils.hideSoftInput(this)
            }
            filterType = it
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                if (LoadMoreChecker.shouldLoadMore(dy, layoutManager)) {
                    // The cast requires the members adapter to be a LiveMemberAdapter; its
                    // isLoading flag keeps repeated onScrolled callbacks from starting overlapping
                    // page loads.
                    if (!(presenter.getMembersAdapter() as LiveMemberAdapter).isLoading) {
                        presenter.onLoadMembers()
                    }
                }
            }
        })
        // Runs last so the list, adapter and listeners exist before the presenter reacts to the
        // intent and calls back into this view.
        presenter.handleIntent(intent)
    }

    /**
     * Declared below onCreate but looked up only on first access, which comes after
     * setContentView.
     */
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)

    /**
     * Also stops the pull-to-refresh spinner, so a refresh started by swiping ends when the load
     * ends.
     */
    override fun hideLoading() {
        super<BaseActivity>.hideLoading()
        swipeRefreshLayout.setRefreshing(false)
    }

    override fun showControls() {
        if (!listenersAttached) {
            // setStatus runs only after 400 ms with no further change, so typing abc quickly makes
            // one call with abc, not three.
            RxTextView.textChangeEvents(keyword).debounce(400, TimeUnit.MILLISECONDS).observeOnMainThread().subscribe {
                presenter.setStatus(it.text().toString(), false, false)
            }
            RxTextView.editorActionEvents(keyword).observeOnMainThread().subscribe {
                // Enter searches at once, without the debounce; only ACTION_DOWN counts, so the
                // key-up adds no second call, and an action with no key event is skipped because
                // the null-safe comparison is false.
                if (it.keyEvent()?.keyCode == KeyEvent.KEYCODE_ENTER && it.keyEvent()?.action == KeyEvent.ACTION_DOWN) {
                    presenter.setStatus(keyword.text.toString(), false, false)
                }
            }
            listenersAttached = true
        }
    }

    /**
     * Returns the chosen member's uid and username to the caller with RESULT_OK and closes this
     * screen.
     */
    override fun setTitleAndCover(uid: String, username: String) {
        val bundle = Bundle()
        bundle.putCharSequence(EXTRA_UID, uid)
        bundle.putCharSequence(EXTRA_USERNAME, username)
        setResult(RESULT_OK, Intent().putExtras(bundle))
        finish()
    }

    override fun setTitle(uid: String) {
        startActivity<CareerActivity>("EXTRA_USER_ID" to uid)
    }

    /**
     * start and stopLive swap the list between the followers and admins adapters that the
     * presenter supplies.
     */
    override fun start() {
        recyclerView.setAdapter(presenter.getFollowersAdapter())
    }

    override fun stopLive() {
        recyclerView.setAdapter(presenter.getAdminsAdapter())
    }

    override fun setMemberCount(progress: Int) {
        setupToolbar(getString(R.string.text_live_member_count, progress))
    }

    override fun setMuted(disabled: Boolean) {
        // While disabled, the filter icon gives way to a progress icon spinning once every 2000 ms
        // around its centre; repeatCount -1 repeats without end, so the else branch must clear the
        // animation.
        if (disabled) {
            val rotate = RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.interpolator = LinearInterpolator();
            rotate.repeatCount = -1;
            rotate.duration = 2000;
            filter.visibility = View.GONE
            filterProgress.visibility = View.VISIBLE
            filterProgress.startAnimation(rotate);
        } else {
            filterProgress.clearAnimation();
            filterProgress.visibility = View.GONE
            filter.visibility = View.VISIBLE
        }

    }
}
