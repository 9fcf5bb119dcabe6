/*
 * Shows the user's friends in an alphabetised list with a section scroller and lets the user share
 * a job, a company or a career profile with one of them. FriendListAdapter2 loads the data and
 * runs the share logic, and it calls back through the FriendsView methods here, which ask for
 * confirmation, navigate or update views. After a confirmed share succeeds, the caller gets
 * RESULT_OK, a chat with that friend opens and this screen closes. Friend and SystemFriend follow
 * parallel paths that differ only in how the display name is read and which presenter method runs.
 */
package com.cynefen.ui.activity.connection

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import butterknife.bindView
import com.annimon.stream.Optional
import com.cynefen.R
import com.cynefen.adapter.connection.FriendListAdapter2
import com.cynefen.mv_.connection.ui.FriendsView
import com.cynefen.mv_.model.dto.connection.conversation.Conversation
import com.cynefen.mv_.model.dto.connection.Friend
import com.cynefen.mv_.model.dto.connection.SystemFriend
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.career.CareerActivity
import com.cynefen.ui.activity.connection.chat.ChatActivity
import com.cynefen.ui.widget.divider.DividerItemDecoration
import com.cynefen.ui.widget.recyclerview.AlphabetScroller
import org.jetbrains.anko.startActivity

class FriendsActivity : BaseActivity(), FriendsView {

    companion object {

        /**
         * onShareSuccess sets RESULT_OK, and that result reaches a caller that started this screen
         * for a result.
         */
        const val requestCode: Int = 1059

        const val actionShareJob = "action_share_job"
        const val actionShareCompany = "action_share_company"
        const val actionShareCareer = "action_share_career"

        const val extraJobId = "EXTRA_JOB_ID"
        const val extraCompanyId = "EXTRA_COMPANY_ID"
        /**
         * Holds the same string that showUserCareer uses as a literal key.
         */
        const val extraUserId = "EXTRA_USER_ID"
    }

    private val alphabetScroller: AlphabetScroller by bindView(R.id.alphabet_scroller)
    private val alphabetMarkerContainer: View by bindView(R.id.fl_alphabet_marker_container)
    private val alphabetMarker: TextView by bindView(R.id.tv_alphabet_marker)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    /**
     * Assigned in setUpViews, which onCreate runs before it wires the alphabet scroller, so the
     * non-null assertion in onSectionSelected holds.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * The same FriendListAdapter2 serves as the RecyclerView adapter and as the presenter. It is
     * created lazily on first access.
     */
    private val presenter : FriendListAdapter2 by lazy {
        FriendListAdapter2(this, this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friends)
        setToolbarTitleRes(R.string.text_my_friends)
        setUpViews()

        // setup alphabet scroller
        alphabetScroller.setAlphabetSectionIndexer(Optional.of(presenter))
        // The section index is used directly as a list position and scrolled to the top with zero
        // offset. The marker shows the section text while the user drags and is hidden when the
        // selection finishes.
        alphabetScroller.setSectionSelectedListener(object : AlphabetScroller.OnSectionSelectedListener {
            override fun onSectionSelected(sectionIndex: Int, section: String) {
                alphabetMarker.text = section
                alphabetMarkerContainer.visibility = View.VISIBLE
                layoutManager!!.scrollToPositionWithOffset(sectionIndex, 0)
            }

            override fun onSelectionFinished() {
                alphabetMarkerContainer.visibility = View.GONE
            }
        })

        // load friends
        presenter.handleIntent(intent)
        // The intent is handed to the presenter before the first load. The first load passes true,
        // while pull-to-refresh passes false.
        presenter.loadFriends(true)
    }

    private fun setUpViews() {
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, R.color.swipe_refresh_color3, R.color.swipe_refresh_color4)
        swipeRefreshLayout.setOnRefreshListener {
            presenter.loadFriends(false)
        }
        // This is the first access of presenter, so the adapter is built here, before the scroller
        // and the first load use it.
        recyclerView.adapter = presenter
        recyclerView.addItemDecoration(DividerItemDecoration(this, R.drawable.pic_group_divider_light_grey, 1))
        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
    }

    override fun showUserCareer(uid: String) {
        startActivity<CareerActivity>("EXTRA_USER_ID" to uid)
    }

    /**
     * A private overload that only onShareSuccess calls. System friends go through the FriendsView
     * override below instead.
     */
    private fun startChat(friend: Friend, sharedSuccessful: Boolean) {
        startActivity<ChatActivity>(ChatActivity.EXTRA_CONVERSATION to Conversation(friend), ChatActivity.EXTRA_SHARED_SUCCESSFUL to sharedSuccessful)
    }

    override fun startChat(systemFriend: SystemFriend, sharedSuccessful: Boolean) {
        startActivity<ChatActivity>(ChatActivity.EXTRA_CONVERSATION to Conversation(systemFriend), ChatActivity.EXTRA_SHARED_SUCCESSFUL to sharedSuccessful)
    }

    override fun confirmShareJob(friend: Friend, jobId:String) {
        // The dialog title takes the friend's name from the first profile segment of their career.
        // The click listener ignores its dialog and which arguments and asks the presenter to
        // start a chat that carries the job.
        showTwoButtonDialog(getString(R.string.text_confirm_sharing_to, friend.career.profiles.firstSegment.name), getString(R.string.text_send), getString(R.string.text_cancel), DialogInterface.OnClickListener { dialog, which ->
            presenter.startChatByJob(friend, jobId)
        })
    }

    override fun confirmShareCompany(friend: Friend, companyId: String) {
        showTwoButtonDialog(getString(R.string.text_confirm_sharing_to, friend.career.profiles.firstSegment.name), getString(R.string.text_send), getString(R.string.text_cancel), DialogInterface.OnClickListener { dialog, which ->
            presenter.startChatByCompany(friend, companyId)
        })
    }

    override fun confirmShareSystemJob(systemFriend: SystemFriend, jobId: String) {
        // A system friend carries its own name, so the title reads systemFriend.name. Otherwise
        // this matches confirmShareJob.
        showTwoButtonDialog(getString(R.string.text_confirm_sharing_to, systemFriend.name), getString(R.string.text_send), getString(R.string.text_cancel), DialogInterface.OnClickListener { dialog, which ->
            presenter.startSystemChatByJob(systemFriend, jobId)
        })
    }

    override fun confirmShareSystemCompany(systemFriend: SystemFriend, companyId: String) {
        showTwoButtonDialog(getString(R.string.text_confirm_sharing_to, systemFriend.name), getString(R.string.text_send), getString(R.string.text_cancel), DialogInterface.OnClickListener { dialog, which ->
            presenter.startSystemChatByCompany(systemFriend, companyId)
        })
    }

    override fun confirmShareCareer(friend: Friend, uid: String) {
        showTwoButtonDialog(getString(R.string.text_confirm_sharing_to, friend.career.profiles.firstSegment.name), getString(R.string.text_send), getString(R.string.text_cancel), DialogInterface.OnClickListener { dialog, which ->
            presenter.startChatByUser(friend, uid)
        })
    }

    override fun confirmShareSystemCareer(systemFriend: SystemFriend, uid: String) {
        showTwoButtonDialog(getString(R.string.text_confirm_sharing_to, systemFriend.name), getString(R.string.text_send), getString(R.string.text_cancel), DialogInterface.OnClickListener { dialog, which ->
            presenter.startSystemChatByUser(systemFriend, uid)
        })
    }

    override fun onShareSuccess(friend: Friend) {
        // The result is set before finish so the caller sees RESULT_OK. The chat opens and this
        // screen then closes, so leaving the chat does not return to the friend list.
        setResult(Activity.RESULT_OK)
        showErrorRes(R.string.text_share_success)
        startChat(friend, true)
        finish()
    }

    override fun onSystemShareSuccess(systemFriend: SystemFriend) {
        setResult(Activity.RESULT_OK)
        showErrorRes(R.string.text_share_success)
        startChat(systemFriend, true)
        finish()
    }

    override fun invalidateAlphabet() {
        // Only redraws the scroller view; the section data itself stays with the presenter, which
        // was given to the scroller as its indexer.
        alphabetScroller.invalidate()
    }

    override fun hideLoading() {
        super.hideLoading()
        // Also stops the pull-to-refresh spinner. In the code shown, this is the only place that
        // stops it after a swipe.
        swipeRefreshLayout.isRefreshing = false
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_my_friends)
    }

}
