/*
 * Shows the comment stream of one live session and acts as the LiveView that a
 * LiveCommentPresenter drives. onCreate binds listeners first, then passes the launching intent to
 * the presenter and starts it, so the presenter's adapter is already attached to the list when
 * data arrives. User actions such as refresh, send, the question toggle and menu choices go to the
 * presenter. The presenter calls back through the LiveView methods to scroll, show refresh state,
 * float announcements or open other screens. The visible-range and scroll-down checks read the
 * same list and layout manager, and they decide when the reply notification appears or is hidden.
 */
package com.cynefen.ui.activity.live

import android.graphics.drawable.AnimationDrawable
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.bindView

import com.cynefen.R
import com.cynefen.mv_.live.presenter.LiveCommentPresenter
import com.cynefen.mv_.model.dto.live.CommentContent
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.view.live.LiveView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.career.CareerActivity
import com.cynefen.ui.widget.carbon.OnSizeChangedRelativeLayout
import com.cynefen.ui.widget.recyclerview.scroll.TrackingScrollListener
import com.cynefen.utils.abbreviate.StringAbbreviator

import org.jetbrains.anko.startActivity

import java.util.ArrayList

class LiveActivity : BaseActivity(), LiveView {

    private var scrollOffset: Int = 0
    /**
     * Each bindView field finds its view on first access, so none may be read before
     * setContentView has run in onCreate.
     */
    internal val sizeChangedContainer: OnSizeChangedRelativeLayout by bindView(R.id.size_changed_container)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    internal val replyNotification: TextView by bindView(R.id.tv_reply_notification)
    private val questionCheckbox: CheckBox by bindView(R.id.cb_question)
    private val askQuestion: TextView by bindView(R.id.tv_ask_a_question)
    private val messageInput: EditText by bindView(R.id.et_message)
    private val sendButton: Button by bindView(R.id.btn_send)
    /**
     * This single instance is given to the list and is also queried by isPositionVisible, so both
     * see the same layout.
     */
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this) }
    /**
     * Each of these three sizes is computed once, on first read, by the provider passed to lazy,
     * and then stays fixed even if the window size changes later.
     */
    private val announcementStartX: Int by lazy(ScreenWidthProvider(this))
    private val announcementHeight: Int by lazy(ScreenHeightProvider(this))
    private val bottomInset: Int by lazy(ScrollThresholdProvider(this))

    /**
     * The presenter is created on first use, which is the adapter request in bindListeners, before
     * handleIntent runs.
     */
    internal val presenter: LiveCommentPresenter by lazy(LivePresenterFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live)
        // Listeners and the adapter must be in place before the presenter starts, or its first
        // callbacks would reach a list with no adapter.
        bindListeners()

        presenter.handleIntent(getIntent())
        presenter.start()
    }

    private fun bindListeners() {
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, R.color.swipe_refresh_color3, R.color.swipe_refresh_color4)
        swipeRefreshLayout.setOnRefreshListener { presenter.reload() }
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(presenter.getCommentAdapter())
        val itemAnimator = recyclerView.getItemAnimator()
        // With change animations off, an updated row redraws in place instead of cross-fading.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.setSupportsChangeAnimations(false)
        }
        recyclerView.addOnScrollListener(TrackingScrollListener("com.cynefen.constants.Constant.Live.PICASSO_TAG", null))
        // once the list is scrolled to its end, the new-reply notification is no longer needed
        com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView.scrollStateChanges(recyclerView).subscribe { if (!canScrollDown()) setReplyNotificationVisible(false) }
        // Tapping only scrolls; the notification is hidden by the scroll-state listener above once
        // the end is reached.
        com.jakewharton.rxbinding.view.RxView.clicks(replyNotification).subscribe { presenter.scrollToBottom() }
        // The label's selected state mirrors the checkbox, and tapping the label toggles the
        // checkbox, which then updates the label through this same subscription.
        com.jakewharton.rxbinding.widget.RxCompoundButton.checkedChanges(questionCheckbox).subscribe { askQuestion.setSelected(it) }
        com.jakewharton.rxbinding.view.RxView.clicks(askQuestion).subscribe { questionCheckbox.toggle() }
        // Trimming means whitespace-only text such as "   " keeps the button disabled.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(messageInput).map { it.toString().trim().isNotEmpty() }.subscribe { sendButton.setEnabled(it) }
        // The untrimmed text is sent, with the question flag as it is at the moment of the click.
        com.jakewharton.rxbinding.view.RxView.clicks(sendButton).map { messageInput.getText().toString() }.subscribe { sendMessage(it, questionCheckbox.isChecked()) }
        // the keyboard shrinks the container: keep the newest comments in sight
        sizeChangedContainer.setListener { w, h, oldw, oldh -> if (h < oldh) presenter.scrollToBottom() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_live, menu)
        val guestOnlyStateItem = menu.findItem(R.id.menu_guest_only_state)
        // The icon shows the current filter state, while the title names what choosing the item
        // will switch to.
        if (presenter.isGuestOnly()) {
            guestOnlyStateItem.setIcon(R.drawable.ic_live_only_guest_checked)
            guestOnlyStateItem.setTitle(R.string.text_live_watch_all_comment)
        } else {
            guestOnlyStateItem.setIcon(R.drawable.ic_live_only_guest_unchecked)
            guestOnlyStateItem.setTitle(R.string.text_live_only_watch_guest_comment)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.menu_setting -> presenter.openSetting()
            R.id.menu_guest_only_state -> {
                presenter.setGuestOnly(!presenter.isGuestOnly())
                // Invalidating makes onCreateOptionsMenu run again, so the icon and title follow
                // the toggled state.
                invalidateOptionsMenu()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun showTitle(title: String) {
        setupToolbar(title)
    }

    override fun showNotJoinedMessage() {
        showToastRes(R.string.text_have_not_joined_this_live)
    }

    override fun openIntro(liveId: String) {
        startActivity<LiveIntroActivity>(LiveIntroActivity.EXTRA_LIVE_ID to liveId)
        finish()
    }

    override fun setReplyNotificationVisible(visible: Boolean) {
        // Posting queues the change on the notification view's message queue, so it runs on the
        // main thread after work already queued there.
        replyNotification.post(LiveActivityVisibilityRunnable(this, visible))
    }

    override fun setRefreshing(refreshing: Boolean) {
        swipeRefreshLayout.setRefreshing(refreshing)
    }

    private fun sendMessage(message: String, isQuestion: Boolean) {
        // Only zero-length text is rejected here; whitespace still passes, although the send
        // button stays disabled for it.
        if (TextUtils.isEmpty(message)) {
            showToastRes(R.string.text_content_can_not_be_empty)
        } else {
            // The input is cleared before the presenter gets the message, so the text is not kept
            // for another send.
            messageInput.setText("")
            presenter.sendMessage(message, isQuestion)
        }
    }

    // true while this screen runs a host's own streamer (camera or slides) instead of watching the share
    private var subStreaming: Boolean = false

    fun isInSubStreaming(): Boolean = subStreaming

    fun switchToStreamingMode() {
        subStreaming = true
    }

    // the comment input is hidden while the host's own stream runs
    fun hideInputImage() {
        messageInput.setVisibility(View.GONE)
    }

    fun showInputImage() {
        messageInput.setVisibility(View.VISIBLE)
    }

    fun showConfirmCancelDialog(message: String, positiveText: String, negativeText: String, positive: DialogInterface.OnClickListener, negative: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(positiveText, positive).setNegativeButton(negativeText, negative).show()
    }

    /**
     * The room id is the presenter's session id and may be null.
     */
    fun getCurrentRoomId(): String? {
        return presenter.getSessionId()
    }

    override fun openSettings(live: Live) {
        startActivity<LiveSettingActivity>(LiveSettingActivity.EXTRA_LIVE to live)
    }

    override fun scrollToPosition(position: Int, smoothScroll: Boolean) {
        // A negative position, such as -1, is ignored rather than passed to the list.
        if (position >= 0) {
            if (smoothScroll) {
                recyclerView.smoothScrollToPosition(position)
            } else {
                recyclerView.scrollToPosition(position)
            }
        }
    }

    override fun uncheckQuestion() {
        questionCheckbox.setChecked(false)
    }

    override fun isPositionVisible(position: Int): Boolean {
        // Both bounds are inclusive: if items 3 to 8 are visible, positions 3 and 8 both return
        // true.
        return position >= layoutManager.findFirstVisibleItemPosition() && (position <= layoutManager.findLastVisibleItemPosition())
    }

    // true while more than bottomInset pixels of content lie below the visible area
    override fun canScrollDown(): Boolean {
        // Example: range 5000, offset 3800, height 1000 and bottomInset 150 give 1200 >= 1150,
        // which is true; at offset 3900 it gives 1100 < 1150, which is false.
        return recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollOffset() >= recyclerView.getHeight() + bottomInset
    }

    override fun showAnnouncement(message: CharSequence) {
        val announcement = layoutInflater.inflate(R.layout.widget_announcement, null, false) as LinearLayout
        val titleView = announcement.findViewById(R.id.iv_monkey) as ImageView
        val messageView = announcement.findViewById(R.id.tv_message) as TextView
        // The message is shortened by StringAbbreviator with a limit of 20 before it is shown.
        messageView.setText(StringAbbreviator.abbreviate(message, 20))
        // Measuring before the view is added gives the measured width that sets where the slide
        // below ends.
        announcement.measure(sizeChangedContainer.getWidth(), sizeChangedContainer.getHeight())
        // start at the right edge, at a random height in the upper half below the toolbar
        announcement.setX(announcementStartX.toFloat())
        // The y position is the toolbar height plus a random value below half of
        // announcementHeight; for example, a toolbar of 168 and a height of 1920 give values from
        // 168 up to 1128.
        announcement.setY((toolbar.getHeight() + Math.random() * announcementHeight / 2).toFloat())
        sizeChangedContainer.addView(announcement)
        // The icon's frame animation runs while the announcement slides.
        titleView.setBackgroundResource(R.anim.anim_live_announcement)
        val animatable = titleView.getBackground() as AnimationDrawable
        animatable.start()
        // The view moves from the start x to minus its own width over 6000 ms, so it ends fully
        // past the left edge.
        val objectAnimator = ObjectAnimator.ofFloat(announcement, "x", announcementStartX.toFloat(), (-1 * announcement.getMeasuredWidth()).toFloat())
        objectAnimator.setDuration(6000)
        objectAnimator.start()
        // The listener receives the activity, the running frame animation and the announcement
        // view.
        objectAnimator.addListener(LiveActivityAnimationListener(this, animatable, announcement))
    }

    override fun openCareer(uid: String) {
        // Career receives the user id under string keys, with the chat display turned off.
        startActivity<CareerActivity>("EXTRA_USER_ID" to uid, "EXTRA_DISPLAY_CHAT" to false)
    }

    override fun openGallery(commentId: String, commentContents: ArrayList<CommentContent>, transitionView: View) {
        LiveGalleryActivity.start(this, commentId, commentContents, transitionView)
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_live)
    }

    override fun onDestroy() {
        // The base teardown runs first, and only then is the presenter destroyed.
        super<BaseActivity>.onDestroy()
        presenter.destroy()
    }

    companion object {
        /**
         * These are the intent extra keys used by callers that launch this screen; the intent is
         * then handed to handleIntent.
         */
        val EXTRA_LIVE_ID: String = "extra_live_id"
        val EXTRA_SUBSCRIBED_THIS_LIVE_JUST_NOW: String = "extra_subscribed_this_live_just_now"
    }
}
