/*
 * Shows the user's friends and system friends in one RecyclerView with alphabetical section
 * headers, and acts on a tapped entry. loadFriends fetches both lists and hands them to
 * updateFriends. updateFriends rebuilds a flat, sorted items list and the section titles. The
 * delegates manager turns each item into a view, and the alphabet index uses the section methods
 * to jump to a header. handleIntent sets the mode and the target id. When an entry is selected,
 * the mode decides whether to open a profile or chat, or to confirm a share. The startChat and
 * startSystemChat methods then post the share and report the result to the FriendsView.
 */
package com.cynefen.adapter.connection

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.adapter.connection.friends.AlphabetSectionAdapter
import com.cynefen.adapter.connection.friends.FriendAdapter
import com.cynefen.adapter.connection.friends.SystemFriendAdapter
import com.cynefen.rx.ErrorMessages
import com.cynefen.mv_.model.api.connection.ChatApi
import com.cynefen.mv_.model.api.connection.FriendsApi
import com.cynefen.mv_.model.api.connection.net.RetrofitChatApi
import com.cynefen.mv_.model.api.connection.net.RetrofitFriendsApi
import com.cynefen.mv_.model.dto.connection.Friend
import com.cynefen.mv_.model.dto.connection.FriendListData
import com.cynefen.mv_.model.dto.connection.FriendListHeaderData
import com.cynefen.mv_.model.dto.connection.FriendsApiVO
import com.cynefen.mv_.model.dto.connection.SystemFriend
import com.cynefen.mv_.model.dto.connection.conversation.ChatApiVO
import com.cynefen.mv_.connection.view.FriendPickerView
import com.cynefen.mv_.connection.ui.FriendsView
import com.cynefen.ui.activity.connection.FriendsActivity
import com.cynefen.ui.widget.SectionCountProvider
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import java.util.ArrayList
import java.util.HashSet
import java.util.TreeSet

class FriendListAdapter2(activity: Activity, private val friendsView: FriendsView, private val lifecycleProvider: ActivityLifecycleProvider) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FriendPickerView, SectionCountProvider {

    /**
     * These three ids are assigned only in handleIntent. Each is read only in the mode that
     * handleIntent sets after assigning it, so a selection never reads an id that was not set.
     */
    private lateinit var jobId: String
    private lateinit var companyId: String
    private lateinit var uid: String

    /**
     * Holds one of the MODE_ constants from the companion object. It picks the branch taken in
     * onFriendSelected and onSystemFriendSelected, and it stays MODE_DEFAULT until handleIntent
     * sees a share action.
     */
    private var mode = MODE_DEFAULT

    /**
     * Built on first use, so the chat client is created only when a share request is actually
     * sent.
     */
    private val chatApi: ChatApi by lazy {
        RetrofitChatApi()
    }

    private val friendsApi: FriendsApi = RetrofitFriendsApi()

    /**
     * This is the single list that holds both header rows and person rows. getItemCount,
     * getItemViewType and onBindViewHolder all index into it, and the 36 is only the starting
     * capacity.
     */
    private val items = ArrayList<FriendListData>(36)

    /**
     * These fields are replaced with new list objects on every successful loadFriends rather than
     * changed in place.
     */
    private var friends: List<Friend> = ArrayList<Friend>(32)
    private var systemFriends: List<SystemFriend> = ArrayList<SystemFriend>(1)
    /**
     * Rebuilt on each updateFriends call from the uids of both lists. It is a set, so a uid that
     * appears twice is kept once.
     */
    private val friendUids = HashSet<String>(2)

    /**
     * Set by updateFriends to the distinct first characters in ascending order. getSections and
     * getSectionTitles return this same array without copying it.
     */
    private var sectionTitles = arrayOf<String>()

    private val headerData = FriendListHeaderData()

    private val delegatesManager: AdapterDelegatesManager<List<FriendListData>>

    /**
     * Each delegate handles one kind of item. FriendAdapter and SystemFriendAdapter also get this
     * adapter, which implements FriendPickerView.
     */
    init {
        delegatesManager = AdapterDelegatesManager<List<FriendListData>>()
        delegatesManager.addDelegate(FriendAdapter(activity, 0, this))
        delegatesManager.addDelegate(AlphabetSectionAdapter(activity, 2))
        delegatesManager.addDelegate(SystemFriendAdapter(activity, 3, this))
    }

    override fun getSections(): Array<out Any>? {
        return sectionTitles
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = delegatesManager.onCreateViewHolder(parent, viewType)
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(items, position, holder)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = delegatesManager.getItemViewType(items, position)

    fun updateFriends(friends: List<Friend>, systemFriends: List<SystemFriend>) {
        // Both collections are cleared first, so calling this again replaces the earlier contents
        // instead of appending to them.
        items.clear()
        friendUids.clear()

        // Counts only people, not headers. For example, 5 friends and 2 system friends give 7.
        headerData.friendCount = friends.size + systemFriends.size
        val sectionSet: TreeSet<String> = TreeSet()
        // A header item (TYPE_ALPHABET_SECTION) is added only for the first entry with a given first
        // character. Friends and system friends share one header set. For example, friends "Bo",
        // "Al", "Ben" and a system friend "Ann" give two headers, "A" and "B".
        friends.forEach { friend: Friend ->
            if (!sectionSet.contains(friend.nameFirstCharacter)) {
                sectionSet.add(friend.nameFirstCharacter)
                items.add(FriendListData(FriendListData.Types.TYPE_ALPHABET_SECTION, friend.nameFirstCharacter))
            }
            items.add(FriendListData(FriendListData.Types.TYPE_FRIEND, friend))
            friendUids.add(friend.uid)
        }
        systemFriends.forEach { systemFriend: SystemFriend ->
            if (!sectionSet.contains(systemFriend.nameFirstCharacter)) {
                sectionSet.add(systemFriend.nameFirstCharacter)
                items.add(FriendListData(FriendListData.Types.TYPE_ALPHABET_SECTION, systemFriend.nameFirstCharacter))
            }
            items.add(FriendListData(FriendListData.Types.TYPE_SYSTEM_FRIEND, systemFriend))
            friendUids.add(systemFriend.uid)
        }
        // TreeSet iterates in natural String order, so first characters met as "B" then "A" become
        // ["A", "B"].
        sectionTitles = sectionSet.toTypedArray()
        // Headers were appended beside the first entry that needed them. This sort, which uses
        // FriendListData's own ordering, decides the final positions that getPositionForSection
        // searches.
        items.sort()
        // The whole list was rebuilt, so a full refresh is signalled rather than per-item changes.
        notifyDataSetChanged()
        // Called after sectionTitles is replaced, so the alphabet redraws from the new titles.
        friendsView.invalidateAlphabet()
    }

    fun getSectionTitles(): Array<String> {
        return sectionTitles
    }

    /**
     * Does a linear scan for the header row whose text matches the chosen title. For example, with
     * titles ["A", "B"] and items [A, Al, Ann, B, Bo], index 1 returns 3. It returns -1 when there
     * are no titles or no matching header.
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        if (sectionTitles.isEmpty()) {
            return -1
        }
        // An index past the end falls back to the last section
        val sectionTitle: String
        if (sectionIndex > sectionTitles.size - 1) {
            sectionTitle = sectionTitles[sectionTitles.size - 1]
        } else {
            sectionTitle = sectionTitles[sectionIndex]
        }
        // When items is empty this range is empty and the method falls through to -1.
        for (i in 0..items.size - 1) {
            // Header items carry their first-character String as data, so the cast applies only
            // after the type check.
            if (items[i].type == FriendListData.Types.TYPE_ALPHABET_SECTION && sectionTitle == items[i].data as String) {
                return i
            }
        }
        return -1
    }

    /**
     * Returns 0 for every position whatever the list holds.
     */
    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

    override fun onFriendSelected(friend: Friend) {
        // In MODE_DEFAULT the friend's career is opened. Each other mode asks the view to confirm
        // sharing the id that handleIntent stored.
        when (mode) {
            MODE_JOB -> friendsView.confirmShareJob(friend, jobId)
            MODE_COMPANY -> friendsView.confirmShareCompany(friend, companyId)
            MODE_USER -> friendsView.confirmShareCareer(friend, uid)
            else -> friendsView.showUserCareer(friend.uid)
        }
    }

    override fun onSystemFriendSelected(systemFriend: SystemFriend) {
        // System friends follow the same mode rules. In the default case a chat is started instead
        // of opening a career.
        when (mode) {
            MODE_JOB -> friendsView.confirmShareSystemJob(systemFriend, jobId)
            MODE_COMPANY -> friendsView.confirmShareSystemCompany(systemFriend, companyId)
            MODE_USER -> friendsView.confirmShareSystemCareer(systemFriend, uid)
            else -> friendsView.startChat(systemFriend, false)
        }
    }

    /**
     * setLoading(true) is called before the request. Both the success and the error callback call
     * setLoading(false), so the flag is reset whichever way the request ends.
     */
    override fun startChatByJob(friend: Friend, jobId: String) {
        friendsView.setLoading(true)
        // The request runs on the IO scheduler, and results pass filterValid before they reach the
        // main thread. The binding drops the callbacks once the activity is destroyed.
        chatApi.sendShareChat(friend.uid, JOB_TYPE, jobId)
                .subscribeOnIo()
                .filterValid()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe({ chatApiVO: ChatApiVO ->
                    friendsView.setLoading(false)
                    // Reports success for the friend that was selected, not for anything in the
                    // response.
                    friendsView.onShareSuccess(friend)
                }, { throwable: Throwable ->
                    friendsView.setLoading(false)
                    friendsView.showWarning(ErrorMessages.toErrorMessage(throwable))
                })
    }

    /**
     * Works like startChatByJob but sends COMPANY_TYPE with the company id.
     */
    override fun startChatByCompany(friend: Friend, companyId: String) {
        friendsView.setLoading(true)
        chatApi.sendShareChat(friend.uid, COMPANY_TYPE, companyId)
                .subscribeOnIo()
                .filterValid()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe({ chatApiVO: ChatApiVO ->
                    friendsView.setLoading(false)
                    friendsView.onShareSuccess(friend)
                }, { throwable: Throwable ->
                    friendsView.setLoading(false)
                    friendsView.showWarning(ErrorMessages.toErrorMessage(throwable))
                })
    }

    /**
     * Works like startChatByJob but sends CAREER_TYPE, with the shared user's uid as the id.
     */
    override fun startChatByUser(friend: Friend, uid: String) {
        friendsView.setLoading(true)
        chatApi.sendShareChat(friend.uid, CAREER_TYPE, uid)
                .subscribeOnIo()
                .filterValid()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe({ chatApiVO: ChatApiVO ->
                    friendsView.setLoading(false)
                    friendsView.onShareSuccess(friend)
                }, { throwable: Throwable ->
                    friendsView.setLoading(false)
                    friendsView.showWarning(ErrorMessages.toErrorMessage(throwable))
                })
    }

    /**
     * This method and the two after it mirror the friend versions. They send the system friend's
     * uid and report through onSystemShareSuccess.
     */
    override fun startSystemChatByJob(systemFriend: SystemFriend, jobId: String) {
        friendsView.setLoading(true)
        chatApi.sendShareChat(systemFriend.uid, JOB_TYPE, jobId)
                .subscribeOnIo()
                .filterValid()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe({ chatApiVO: ChatApiVO ->
                    friendsView.setLoading(false)
                    friendsView.onSystemShareSuccess(systemFriend)
                }, { throwable: Throwable ->
                    friendsView.setLoading(false)
                    friendsView.showWarning(ErrorMessages.toErrorMessage(throwable))
                })
    }

    override fun startSystemChatByCompany(systemFriend: SystemFriend, companyId: String) {
        friendsView.setLoading(true)
        chatApi.sendShareChat(systemFriend.uid, COMPANY_TYPE, companyId)
                .subscribeOnIo()
                .filterValid()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe({ chatApiVO: ChatApiVO ->
                    friendsView.setLoading(false)
                    friendsView.onSystemShareSuccess(systemFriend)
                }, { throwable: Throwable ->
                    friendsView.setLoading(false)
                    friendsView.showWarning(ErrorMessages.toErrorMessage(throwable))
                })
    }


    override fun startSystemChatByUser(systemFriend: SystemFriend, uid: String) {
        friendsView.setLoading(true)
        chatApi.sendShareChat(systemFriend.uid, CAREER_TYPE, uid)
                .subscribeOnIo()
                .filterValid()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe({ chatApiVO: ChatApiVO ->
                    friendsView.setLoading(false)
                    friendsView.onSystemShareSuccess(systemFriend)
                }, { throwable: Throwable ->
                    friendsView.setLoading(false)
                    friendsView.showWarning(ErrorMessages.toErrorMessage(throwable))
                })
    }

    /**
     * showLoading only controls whether the spinner is turned on. Both callbacks call
     * setLoading(false) whatever value was passed.
     */
    override fun loadFriends(showLoading: Boolean) {
        if (showLoading) {
            friendsView.setLoading(true)
        }
        // Here filterValid comes before subscribeOnIo, while the share calls put it after.
        // Unsubscribing happens on DESTROY in both cases.
        friendsApi.getFriends()
                .filterValid()
                .subscribeOnIo()
                .observeOnMainThread()
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ friendsApiVO: FriendsApiVO? ->
                    friends = friendsApiVO?.friends ?: emptyList()
                    systemFriends = friendsApiVO?.systemFriends ?: emptyList()
                    // The list is rebuilt before loading is turned off, so the view is already
                    // filled when the spinner hides.
                    updateFriends(friends, systemFriends)
                    friendsView.setLoading(false)
                }, { throwable: Throwable ->
                    friendsView.showWarning(ErrorMessages.toErrorMessage(throwable))
                    friendsView.setLoading(false)
                })
    }

    /**
     * This is a fixed value that does not depend on how many entries sectionTitles holds.
     */
    override fun getSectionCount() = 27

    /**
     * A share action with an empty extra throws before mode is assigned, so mode keeps its
     * previous value. Any other action resets mode to MODE_DEFAULT but leaves earlier ids in
     * place, where no branch reads them.
     */
    override fun handleIntent(intent: Intent) {
        val action = intent.action

        if (FriendsActivity.actionShareJob == action) {
            jobId = intent.getStringExtra(FriendsActivity.extraJobId)
            if (jobId.isEmpty()) {
                throw IllegalArgumentException("jobId must not be empty")
            }
            mode = MODE_JOB
        } else if (FriendsActivity.actionShareCompany == action) {
            companyId = intent.getStringExtra(FriendsActivity.extraCompanyId)
            if (companyId.isEmpty()) {
                throw IllegalArgumentException("companyId must not be empty")
            }
            mode = MODE_COMPANY
        } else if (FriendsActivity.actionShareCareer == action) {
            uid = intent.getStringExtra(FriendsActivity.extraUserId)
            if (uid.isEmpty()) {
                throw IllegalArgumentException("uid must not be empty")
            }
            mode = MODE_USER
        } else {
            mode = MODE_DEFAULT
        }
    }

    /**
     * The share type strings are passed as-is to sendShareChat, so changing one changes the value
     * sent in the request.
     */
    companion object {
        /**
         * These four values are compared only in the when blocks and handleIntent, so they just
         * need to stay distinct.
         */
        const val MODE_DEFAULT = 0;
        const val MODE_JOB = 1;
        const val MODE_COMPANY = 2;
        const val MODE_USER = 3;

        const val JOB_TYPE = "job"
        const val COMPANY_TYPE = "company"
        const val CAREER_TYPE = "career"
    }

}
