/*
 * Shows the user's lives in a swipe-to-refresh list and lets the user drag a count indicator off a
 * row to mark that live read. One object serves as both the presenter and the list adapter.
 * onCreateView starts it, onViewCreated wires the buttons, refresh and list to it, onResume
 * resumes it and onDestroy destroys it. The presenter calls back through the LiveGestureView
 * methods to toggle the empty and error views, stop the spinner, scroll, open a live or show the
 * intro dialog. While an indicator is dragged, MainActivity forwards touches to it and paging and
 * scrolling stay locked until hideOffDutyAfter restores them.
 */
package com.cynefen.ui.fragment.community

import android.os.Bundle
import android.support.v7.widget.OrientationHelper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout

import butterknife.bindView

import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.adapter.live.MyLivesAdapter
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.presenter.live.MyLivesPresenter
import com.cynefen.mv_.live.view2.LiveGestureView
import com.cynefen.ui.activity.MainActivity
import com.cynefen.ui.activity.live.LiveActivity
import com.cynefen.ui.dialog.OffdutyIntroDialog
import com.cynefen.ui.fragment.BaseFragment
import com.cynefen.ui.widget.DividerItemDecoration
import com.cynefen.ui.widget.SnappingLinearLayoutManager
import com.cynefen.ui.widget.SwipeMenuRecyclerViewExtend
import com.cynefen.ui.widget.SwipeRefreshLayoutExtend
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo

import `in`.eltenix.offdutyview.OffDutyView

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

class MyLivesFragment : BaseFragment(), LiveGestureView {

    /**
     * Built on first access, which is presenter.start() in onCreateView, so the fragment must
     * already be attached to an activity. The instance is a MyLivesAdapter, which is why
     * onViewCreated can cast it back to install it as the RecyclerView adapter.
     */
    private val presenter: MyLivesPresenter by lazy(LazyThreadSafetyMode.NONE) {
        MyLivesAdapter(this, activity!!, this)
    }
    /**
     * Non-null exactly while an indicator is on screen. onLiveTouch tests it to refuse a second
     * drag, and hideOffDutyAfter clears it.
     */
    private var offDutyView: View? = null
    private var offDutyTarget: View? = null

    private val rootContainer: FrameLayout by bindView(R.id.root_container)
    private val recyclerView: SwipeMenuRecyclerViewExtend by bindView(R.id.recycler_view)
    private val swipeRefreshLayout: SwipeRefreshLayoutExtend by bindView(R.id.swipe_refresh_layout)
    private val emptyView : LinearLayout by bindView(R.id.empty_view)
    private val btnGoToSee : Button by bindView(R.id.btn_go_to_see)
    private val errorView : LinearLayout by bindView(R.id.error_view)
    private val btnRetry : Button by bindView(R.id.btn_retry)
    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    private lateinit var linearLayoutManager: SnappingLinearLayoutManager
    /**
     * Holds a value only between onResume and onStop, so the paging calls made through it do
     * nothing outside that window.
     */
    private var tabHost: CommunityTopFragment? = null
    private var introDialog : OffdutyIntroDialog ?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_my_lives, container, false)
        presenter.start()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnGoToSee.onClick {
            presenter.showAllLives()
        }
        btnRetry.onClick {
            presenter.retry()
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color1,
                R.color.swipe_refresh_color2,
                R.color.swipe_refresh_color3,
                R.color.swipe_refresh_color4)
        swipeRefreshLayout.setOnRefreshListener {
            presenter.refresh()
        }
        linearLayoutManager = SnappingLinearLayoutManager(context, OrientationHelper.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        // The cast holds because the lazy initializer builds a MyLivesAdapter.
        recyclerView.adapter = presenter as MyLivesAdapter
        recyclerView.addItemDecoration(DividerItemDecoration(activity, R.color.divider_2, 1, false, false))
    }

    override fun onResume() {
        super.onResume()
        // taken again each time: onStop lets it go
        tabHost = CynefenApplication.instance.communityTopFragment as CommunityTopFragment?
        presenter.resume()
    }
    override fun onStop() {
        super.onStop()
        tabHost = null
        // Dismissing here keeps the dialog from outliving the visible fragment; nulling it lets a
        // later showIntroDialog create a fresh one.
        introDialog?.dismiss()
        introDialog = null
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun showEmptyView() {
        emptyView.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        emptyView.visibility = View.GONE
    }

    override fun showErrorView() {
        errorView.visibility = View.VISIBLE
    }

    override fun hideErrorView() {
        errorView.visibility = View.GONE
    }

    override fun setRefreshing(refreshing: Boolean) {
        // Only turns the spinner off. A true value is ignored.
        if ( !refreshing && swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun openLive(liveId: String) {
        activity!!.startActivity<LiveActivity>(LiveActivity.EXTRA_LIVE_ID to liveId)
    }

    override fun onLiveTouch(live: Live, view: View, text: CharSequence, event: MotionEvent) {
        // A touch that arrives while an indicator is already up does nothing, so only one drag
        // runs at a time.
        if (offDutyView == null) {
            // Inflated without a parent and then added to rootContainer, so the indicator is drawn
            // over the list.
            offDutyView = activity!!.layoutInflater.inflate(R.layout.include_offduty, null)
            rootContainer.addView(offDutyView)
            val indicator = offDutyView!!.findViewById(R.id.odv_count_indicator) as OffDutyView
            indicator.apply {
                setText(text)
                setTargetView(view, 0, 0)
                setOffDutyListener(object : OffDutyView.OffDutyListener {
                    override fun onOffDuty(view: OffDutyView) {
                        presenter.markRead(live)
                        // The 300 ms delay keeps the indicator up briefly after the live is
                        // marked read. The other path removes it at once.
                        hideOffDutyAfter(300L)
                    }

                    // The indicator was let go without being marked read, so the row's original
                    // view is made visible again.
                    override fun onBackToDuty(target: View?) {
                        hideOffDutyAfter(0L)
                        target?.visibility = View.VISIBLE
                    }

                    override fun onDragStart() {

                    }
                })
            }
            offDutyTarget = view
            // While the indicator is shown, the activity forwards touch events to drag it
            (activity as MainActivity).setTouchInterceptor(object : MainActivity.TouchInterceptor {
                override fun handleTouchEvent(event: MotionEvent?) {
                    var indicator = offDutyView?.findViewById(R.id.odv_count_indicator) as OffDutyView
                    indicator?.apply {
                        // Only move, up and cancel act on the indicator; every other action is
                        // ignored.
                        when (event!!.action) {
                            MotionEvent.ACTION_MOVE -> {
                                // hideOffDutyAfter may already have nulled offDutyView before the
                                // activity stops forwarding events, and this check skips the drag
                                // in that case.
                                if (offDutyView != null) {
                                    dragTo(event.rawX, event.rawY)
                                }
                            }

                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                release(event.rawX, event.rawY)
                            }
                        }
                    }
                }

            })
            // The drag starts from this touch, using both view-local and screen coordinates. Later
            // moves use screen coordinates only.
            indicator.startDrag(event.x, event.y, event.rawX, event.rawY)
            // The pager, list and refresh layout are locked so none of them claims the drag.
            // hideOffDutyAfter unlocks each of them.
            tabHost?.viewPager?.setPagingEnable(false)
            recyclerView.setScrollEnable(false)
            swipeRefreshLayout.setScrollEnable(false)
            (activity as MainActivity).setInterceptTouch(true)
        }
    }

    // Removes the indicator after the given delay and restores scrolling and paging
    private fun hideOffDutyAfter(duration: Long) {
        // Even with a zero delay, the cleanup runs later on the main thread rather than inline.
        // For example, hideOffDutyAfter(300L) leaves the indicator up for 300 ms, then removes it
        // and unlocks scrolling.
        rx.Observable.just(true).delay(duration, TimeUnit.MILLISECONDS).subscribeOnIo().observeOnMainThread().subscribe(rx.functions.Action1<Boolean> {
            rootContainer.removeView(offDutyView)
            offDutyView = null
            (activity as? MainActivity)?.setInterceptTouch(false)
            (activity as? MainActivity)?.setTouchInterceptor(null)
            tabHost?.viewPager?.setPagingEnable(true)
            recyclerView.setScrollEnable(true)
            swipeRefreshLayout.setScrollEnable(true)
        })
    }

    override fun smoothScrollToPosition(position: Int) {
        timber.log.Timber.d("my live scroll to $position")
        recyclerView.smoothScrollToPosition(position)
    }

    override fun showIntroDialog() {

        // The dialog appears 300 ms later if the fragment is still resumed. onStop dismisses it if it is still up.
        rx.Observable.just(true).delay(300L, TimeUnit.MILLISECONDS).subscribeOnIo().observeOnMainThread().subscribe(rx.functions.Action1<Boolean> {
            // Skips the dialog if the fragment left the resumed state during the delay.
            if (!isResumed) return@Action1
           this@MyLivesFragment.introDialog = OffdutyIntroDialog(activity!!)

            introDialog!!.show()

        })
    }
}
