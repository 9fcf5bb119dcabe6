package com.cynefen.mv_.live.presenter

import android.content.Intent
import com.cynefen.adapter.live.LiveMemberAdapter
import com.cynefen.mv_.live.LiveMembersView
import com.cynefen.mv_.live.view2.LiveControlView
import com.cynefen.mv_.model.api.live.LiveApi
import com.cynefen.mv_.model.api.live.net.RetrofitLivesApi
import com.cynefen.mv_.model.dto.live.LiveMember
import com.cynefen.rx.ErrorMessages
import com.cynefen.ui.activity.live.LiveMemberActivity
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo

/**
 * Members of one live (LiveMemberActivity): the whole list page by page, or the members matching a
 * keyword. Tapping a member opens the member's career, or, when the screen was opened to pick
 * someone to mention (action EXTRA_ACTION_AT), hands the member back.
 */
class LiveMemberPresenterImpl(private val activity: LiveMemberActivity, private val view: LiveControlView) : LiveMembersView {

    companion object {
        private const val PAGE_SIZE = 20
        private const val SORT = "role"
    }

    private val api: LiveApi = RetrofitLivesApi()
    private var liveId = ""
    private var pickToMention = false
    private var keyword = ""
    private val allMembersAdapter by lazy { LiveMemberAdapter(this) }
    private val searchResultAdapter by lazy { LiveMemberAdapter(this) }

    override fun handleIntent(intent: Intent) {
        liveId = intent.getStringExtra(LiveMemberActivity.EXTRA_LIVE_ID)
        pickToMention = LiveMemberActivity.EXTRA_ACTION_AT == intent.action
        view.showControls()
        setStatus("", false, true)
    }

    override fun getMembersAdapter() = if (keyword.isEmpty()) allMembersAdapter else searchResultAdapter

    override fun getFollowersAdapter() = allMembersAdapter

    override fun getAdminsAdapter() = searchResultAdapter

    /**
     * Lists the members matching the keyword (all of them for an empty one) from the first page.
     * A search shows its spinner in the search field; a pull to refresh shows the refresh circle.
     */
    override fun setStatus(status: String, isOwner: Boolean, isSpeaker: Boolean) {
        keyword = status.trim()
        if (keyword.isEmpty()) view.start() else view.stopLive()
        view.setMuted(!isSpeaker)
        load(0)
    }

    override fun onLoadMembers() {
        val adapter = getMembersAdapter()
        adapter.showLoadMore()
        load(adapter.getMembers().size)
    }

    private fun load(skip: Int) {
        val adapter = getMembersAdapter()
        val searched = keyword
        api.getMembers(liveId, searched, skip, PAGE_SIZE, SORT).filterValid().subscribeOnIo().observeOnMainThread().bindUntilActivityDestroy(activity).subscribe({ vo ->
            if (searched != keyword) return@subscribe
            if (skip == 0) adapter.getMembers().clear()
            adapter.getMembers().addAll(vo.members)
            adapter.hideLoadMore()
            adapter.notifyDataSetChanged()
            // the last page of the whole list: the count is the live's member count
            if (searched.isEmpty() && vo.members.size < PAGE_SIZE) view.setMemberCount(adapter.getMembers().size)
            view.setMuted(false)
            activity.hideLoading()
        }, { e ->
            adapter.hideLoadMore()
            view.setMuted(false)
            activity.hideLoading()
            view.showWarning(ErrorMessages.toErrorMessage(e))
        })
    }

    override fun showMember(member: LiveMember) {
        val account = member.account ?: return
        if (pickToMention) view.setTitleAndCover(account.uid!!, account.name ?: "") else view.setTitle(account.uid!!)
    }
}
