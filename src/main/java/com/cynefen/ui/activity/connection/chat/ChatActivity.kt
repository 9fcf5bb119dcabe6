/*
 * Shows one chat conversation. onCreate sets the layout, hands the launch intent to a lazily
 * created chat presenter, starts it, and only then wires the views. The presenter drives the
 * screen back through the ChatDetailView callbacks for title, mode, refreshing, scrolling and
 * navigation. User input goes the other way through Rx view streams, which end in presenter calls
 * such as refreshChats, sendText and scrollToLast. Lifecycle callbacks are forwarded to the same
 * presenter instance.
 */
package com.cynefen.ui.activity.connection.chat

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.ViewStub
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.bindView
import carbon.widget.ProgressBar
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.cynefen.R
import com.cynefen.mv_.connection.ui.ChatDetailView
import com.cynefen.mv_.presenter.connection.ChatPresenter
import com.cynefen.mv_.chat.presenter.ChatAppliedJobsPresenterImpl
import com.cynefen.mv_.connection.view.ConnectionView
import com.cynefen.mv_.chat.presenter.ChatListPresenter
import com.cynefen.support.IntentHelper
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.career.CareerActivity
import com.cynefen.ui.activity.career.MyCareerActivity
import com.cynefen.ui.activity.job.CompanyActivity
import com.cynefen.ui.activity.job.JobActivity
import com.cynefen.ui.widget.carbon.OnSizeChangedRelativeLayout
import com.cynefen.utils.ScreenUtils
import org.jetbrains.anko.startActivity

class ChatActivity : BaseActivity(), ChatDetailView {

    companion object {
        /**
         * 对话
         */
        const val EXTRA_CONVERSATION: String = "extra_conversation"
        /**
         * 是否分享成功
         */
        const val EXTRA_SHARED_SUCCESSFUL: String = "extra_shared_successful"

    }

    /**
     * Each view is looked up by id on first access, so none may be touched before setContentView
     * runs in onCreate.
     */
    internal val sizeChangedContainer: OnSizeChangedRelativeLayout by bindView(R.id.size_changed_container)
    internal val refreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)
    internal val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    internal val etMessage: EditText by bindView(R.id.et_message)
    internal val btnSend: Button by bindView(R.id.btn_send)
    internal val vsAppliedJobs: ViewStub by bindView(R.id.vs_applied_jobs)
    internal val flJobsContainer: FrameLayout by bindView(R.id.fl_applied_jobs_container)
    internal val btnCompanyName: Button by bindView(R.id.btn_company_name)
    internal val tvAppliedCount: TextView by bindView(R.id.tv_applied_count)
    internal val rvAppliedJobs: RecyclerView by bindView(R.id.rv_applied_jobs)
    internal val pbAppliedJobs: ProgressBar by bindView(R.id.pb_applied_jobs)


    /**
     * Created on first access with the conversation chatPresenter returns at that moment;
     * getCurrentConversation is not read again afterwards.
     */
    internal val appliedJobsPresenter: ConnectionView by lazy {
        ChatAppliedJobsPresenterImpl(this, this, this, chatPresenter.getCurrentConversation())
    }

    /**
     * Created on first access, which is the onCreate call below; every later callback uses this
     * same instance.
     */
    internal val chatPresenter: ChatPresenter by lazy {
        ChatListPresenter(this, this, this)
    }

    /**
     * Holds the last RecyclerView scroll state seen, not an adapter position (0 idle, 1 dragging,
     * 2 settling), so a drag that starts from rest can be detected.
     */
    internal var scrollPosition: Int = 0

    /**
     * Starts as TYPE_NONE and changes only through setMode; onCreateOptionsMenu reads it to pick
     * the menu.
     */
    private var mode: Int = ChatPresenter.TYPE_NONE

    private var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // The presenter is created, given the intent and started before setupViews, which reads
        // its recyclerAdapter.
        chatPresenter.onCreate();
        chatPresenter.handleIntent(intent)
        chatPresenter.start()
        setupViews()
    }

    private fun setupViews() {
        refreshLayout.setColorSchemeResources(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, R.color.swipe_refresh_color3, R.color.swipe_refresh_color4)
        refreshLayout.setOnRefreshListener { chatPresenter.refreshChats() }
        recyclerView.setAdapter(chatPresenter.recyclerAdapter)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        //disable item change animation
        if (recyclerView.getItemAnimator() is SimpleItemAnimator) {
            ((recyclerView.getItemAnimator() as SimpleItemAnimator)).setSupportsChangeAnimations(false)
        }

        // it is the new scroll state. The keyboard is hidden only on the move from idle to
        // dragging: 0 to 1 hides it, 2 to 1 does not.
        RxRecyclerView.scrollStateChanges(recyclerView).subscribe({
            if (scrollPosition == 0 && it == 1) {
                // hide the keyboard once the list starts being dragged from idle
                ScreenUtils.hideKeyboard(this@ChatActivity)
            }
            scrollPosition = it
        })
        // Send is enabled only while the text has a non-whitespace character: "  " disables it, "
        // hi " enables it.
        RxTextView.textChanges(etMessage).map(NonBlankPredicate).subscribe({
            btnSend.setEnabled(it)
        })
        // Only focus-lost events pass the filter; focus gain is ignored.
        RxView.focusChanges(etMessage).filter { !it }.subscribe({
            ScreenUtils.hideKeyboard(etMessage)
        })
        // The text is read at click time and passed on untrimmed, so leading and trailing spaces
        // are sent as typed.
        RxView.clicks(btnSend).map { etMessage.getText() }.subscribe({
            sendMessage(it.toString())
        })
        // Gets the new and previous size. Only a drop in height, e.g. from 1200 to 700, calls
        // scrollToLast(true); growth or an equal height does nothing.
        sizeChangedContainer.setListener({ width, height, originWidth, originHeight ->
            if (originHeight > height) {
                chatPresenter.scrollToLast(true)
            }
        })
    }

    override fun showTitle(text: String?) {
        // A null title is shown as an empty one.
        title = text ?: ""
        setupToolbar(title)
    }

    override fun setRefreshing(refreshing: Boolean) {
        refreshLayout.setRefreshing(refreshing)
    }

    override fun scrollToPosition(position: Int, smooth: Boolean) {
        if (smooth) {
            recyclerView.smoothScrollToPosition(position)
        } else {
            recyclerView.scrollToPosition(position)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only friend chats get the user menu; every other mode falls back to the default menu.
        if (mode == ChatPresenter.TYPE_FRIEND) {
            getMenuInflater().inflate(R.menu.menu_chat_user, menu)
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the profile item is handled here; all other ids go to the base class.
        when (item.getItemId()) {
            R.id.menu_profile_user -> {
                chatPresenter.openFriendProfile()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun setMode(mode: Int) {
        this.mode = mode
        // Invalidating makes onCreateOptionsMenu run again, so a mode set after the menu was first
        // built still changes it.
        supportInvalidateOptionsMenu()
    }

    override fun openCareer(userId: String) {
        startActivity<CareerActivity>(
                "EXTRA_USER_ID" to userId,
                "EXTRA_DISPLAY_CHAT" to false
        )
    }

    override fun toMyCareer() {
        startActivity<MyCareerActivity>()
    }

    override fun openJob(jobId: String) {
        startActivity<JobActivity>(
                JobActivity.EXTRA_JOB_ID to jobId
        )
    }

    override fun openCompany(companyId: String) {
        startActivity<CompanyActivity>(CompanyActivity.EXTRA_COMPANY_ID to companyId)
    }

    /**
     * Does nothing when url is null or IntentHelper resolves no intent for it.
     */
    override fun openUrl(url: String?) {
        if (null != url) {
            val intent: Intent? = IntentHelper.resolveUrlIntent(this, url)
            if (null != intent) {
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        chatPresenter.onFailure()
    }

    override fun onStop() {
        chatPresenter.onRetry()
        super.onStop()
    }

    override fun onDestroy() {
        // Presenter teardown runs before the base class destroys the activity.
        chatPresenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Read from the presenter on every access, not cached.
     */
    val conversationId: String get() = chatPresenter.getConversationId();

    internal fun sendMessage(content: String) {
        // Only an empty string is rejected here; whitespace-only text passes this check. The field
        // is cleared before the presenter gets the text.
        if (TextUtils.isEmpty(content)) {
            showErrorRes(R.string.text_content_can_not_be_empty)
        } else {
            etMessage.setText("")
            chatPresenter.sendText(content)
        }
    }

    override fun getPageName(): String? {
        // Resolved from the stat_page_chat string resource on each call.
        return getString(R.string.stat_page_chat)
    }
}
