package com.cynefen.mv_.chat.presenter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.cynefen.CynefenApplication
import com.cynefen.adapter.ChatAdapter
import com.cynefen.event.ConversationEvent
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.mv_.model.api.connection.net.RetrofitChatApi
import com.cynefen.mv_.model.api.connection.net.RetrofitConversationApi
import com.cynefen.mv_.model.database.ChatStore
import com.cynefen.mv_.model.database.ConversationStore
import com.cynefen.mv_.model.database.DataStoreProvider
import com.cynefen.mv_.model.database.NotificationStore
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.connection.conversation.Chat
import com.cynefen.mv_.model.dto.connection.conversation.ChatApiVO
import com.cynefen.mv_.model.dto.connection.conversation.Conversation
import com.cynefen.mv_.model.dto.connection.conversation.TextMessage
import com.cynefen.mv_.connection.view.ChatView
import com.cynefen.mv_.connection.ui.ChatDetailView
import com.cynefen.ui.activity.connection.chat.ChatActivity
import com.cynefen.utils.rx.DefaultSubscriber
import rx.schedulers.Schedulers
import java.util.HashMap

/**
 * Acts as the RecyclerView adapter itself. Counts, view types and binding all go to the lazily
 * built ChatAdapter, so every change made through adapter needs a notify call here.
 */
class ChatListPresenter(private val view: ChatDetailView, private val lifecycleProvider: com.m.a.b_2, context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(),  ChatView{

    val chatView: ChatDetailView get() = view
    val chatApi = RetrofitChatApi()
    val conversationApi = RetrofitConversationApi()
    val chatLogic: ChatStore = logicHelper().getChatLogic()
    val conversationLogic: ConversationStore = logicHelper().getConversationLogic()
    private val notificationLogic: NotificationStore = logicHelper().getNotificationLogic()
    var conversation: Conversation? = null
        private set
    var fromPush = false
        private set
    override val recyclerAdapter: ChatListPresenter
        get() = this
    /**
     * Built on first access and captures conversation at that moment, so handleIntent must run
     * before anything reads adapter or itemCount.
     */
    private val chatAdapterLazy = lazy { ChatAdapter(context, this, chatView, conversation) }
    val adapter by chatAdapterLazy
    /**
     * Read once at construction; every text chat sent from this screen is stamped with this uid.
     */
    private val currentUid = CynefenApplication.getInstance().user2.uid
    var pendingRefresh = false

    override fun handleIntent(intent: Intent?) {
        // A null intent or a missing extra leaves conversation null. The later !! reads in
        // loadLocalChats, fetchChats, sendText and clearChatLog then throw.
        conversation = intent?.getParcelableExtra<Conversation>(ChatActivity.EXTRA_CONVERSATION)
        fromPush = intent?.getBooleanExtra(ChatActivity.EXTRA_SHARED_SUCCESSFUL, false) ?: false
        view.showTitle(conversation?.name)
        // Falls back to TYPE_NONE when there is no conversation or no target.
        val chatType = conversation?.target?.getChatType() ?: ChatView.ChatTypes.TYPE_NONE
        view.setChatType(chatType)
    }

    override fun loadLocalChats() {
        rx.b_2.b(chatLogic.getChats(conversation!!.id))
                .b(Schedulers.io())
                .a(rx.a.b.a_2.a())
                .a(lifecycleProvider.a<com.b.a.e_2<List<Chat>>>(com.m.a.a_2.DESTROY))
                .a(rx.c.b_2<com.b.a.e_2<List<Chat>>> { chatGroup ->
                    var latestChat: Chat? = null
                    if (chatGroup.c()) {
                        val chats = chatGroup.b() as MutableList<Chat>
                        addChats(chats)
                        if (chats.isNotEmpty()) {
                            latestChat = chats[chats.size - 1]
                            // pendingRefresh is consumed only by onSuccess, which uploads the read
                            // state; the upload's completion resets it.
                            if (latestChat.isRead) {
                                pendingRefresh = true
                            }
                            // Marks every stored chat of the conversation read on the io
                            // scheduler, then posts a KeywordEvent.
                            clearChatLog()
                            // With exactly one stored chat, isAllChatLoaded = false makes
                            // ChatCountSupplier pick key 2, so older chats are fetched as well as
                            // the unconditional fetch below.
                            if (chats.size == 1) {
                                fetchChats(com.b.a.e_2.a(latestChat), false)
                            }
                        }
                    }
                    // Runs whether or not chats were stored; latestChat stays null when none were.
                    fetchChats(com.b.a.e_2.b(latestChat))
                    // When opened this way, the conversation is also refetched and saved, and a
                    // ConversationEvent is posted on success.
                    if (fromPush) {
                        loadConversation(conversation!!.id)
                    }
                }, rx.c.b_2<Throwable> { t ->
                    view.showError(ErrorMessages.toErrorMessage(t))
                })
    }

    /**
     * Anchors on the row at position 0 and keeps the scroll position. Example: 20 rows before, 35
     * stored after gives countOfNewChats 15, so the list scrolls to position 15.
     */
    override fun refreshChats() {
        fetchChats(getChatAt(0), false, false)
    }

    private fun fetchChats(latestChatContainer: com.b.a.e_2<Chat>, isAllChatLoaded: Boolean = true,
                           isAllChatNeeded: Boolean = true): Unit {
        // Keys must line up with ChatCountSupplier, which returns 1 or 2 only when the container's
        // c() is true; keys 1 and 2 are filled only inside the a() callback.
        val conversationId = conversation!!.id
        val requests = HashMap<Int, rx.b_2<ChatApiVO>>()
        requests.put(0, chatApi.fetchChats(conversationId))
        latestChatContainer.a(com.b.a.a.a_2<Chat> { chat ->
            requests.put(1, chatApi.fetchChatsAfter(conversationId, chat.id, chat.createdAt))
            requests.put(2, chatApi.fetchChatsBefore(conversationId, chat.id, chat.createdAt))
        })
        // The fetched page is saved and then the whole stored list is reloaded, so the adapter
        // receives every saved chat of the conversation, not just the response.
        rx.h_2.a(ChatCountSupplier(latestChatContainer, isAllChatLoaded), requests)
                .b(Schedulers.io())
                .a(ResultCheckTransformer())
                .d(ChatLogsExtractor)
                .b(rx.c.b_2<List<Chat>> { chats ->
                    chatLogic.saveChats(chats)
                    // Posted from the io scheduler, before the adapter is updated.
                    a.a.a.c_2.a().c(ConversationEvent(conversationId, true))
                })
                .d(rx.c.e_2<List<Chat>, com.b.a.e_2<List<Chat>>> { chatLogic.getChats(conversationId) })
                .a(rx.a.b.a_2.a())
                .a(lifecycleProvider.a<com.b.a.e_2<List<Chat>>>(com.m.a.a_2.DESTROY))
                .a(rx.c.b_2<com.b.a.e_2<List<Chat>>> { chatGroup ->
                    view.setRefreshing(false)
                    // An empty stored list leaves rows, scroll and read state untouched.
                    chatGroup.a(NonEmptyChatFilter).a(com.b.a.a.a_2<List<Chat>> { chats ->
                        val countOfNewChats = chats.size - adapter.itemCount
                        addChats(chats as MutableList<Chat>)
                        // chats.last() relies on NonEmptyChatFilter having passed only non-empty
                        // lists.
                        updateLastChat(chats.last())
                        if (isAllChatNeeded) {
                            scrollToLast(false)
                        } else if (!isAllChatLoaded) {
                            view.scrollToPosition(countOfNewChats, false)
                        }
                        pendingRefresh = true
                        clearChatLog()
                    })
                }, rx.c.b_2<Throwable> { throwable ->
                    view.setRefreshing(false)
                    val errorMessage = ErrorMessages.toErrorMessage(throwable)
                    view.showError(errorMessage)
                })
    }

    override fun openFriendProfile() {
        val friend = conversation?.target?.friend
        // Throws if the conversation, its target or its friend is missing.
        view.openProfile(friend!!.uid)
    }

    override fun sendText(text: String) {
        // Shown at once under a temporary id. sendChat later replaces the row with that id by the
        // server's chat, or on failure clears isSending and isSent on this same object.
        val chat = Chat()
        chat.setTempId()
        chat.uid = currentUid
        chat.conversationId = conversation!!.id
        chat.type = 10
        chat.textMessage = TextMessage(text)
        chat.isSending = true
        chat.isSent = true
        addChat(chat)
        scrollToLast(true)
        sendChat(chat)
    }

    override fun sendChat(chat: Chat) {
        chatApi.sendChat(chat)
                .b(Schedulers.io())
                .a(ResultCheckTransformer())
                .d(ChatExtractor)
                .b(rx.c.b_2<Chat> { sentChat ->
                    sentChat.isRead = true
                    // The stored copy is marked read, because the current user sent it.
                    chatLogic.save(sentChat)
                })
                .a(rx.a.b.a_2.a())
                .a(lifecycleProvider.a<Chat>(com.m.a.a_2.DESTROY))
                .a(rx.c.b_2<Chat> { chatReceived ->
                    //replace the chat
                    updateChat(chat.id, chatReceived)
                    // A stored conversation only gets its last chat moved; an unknown one is
                    // fetched and saved first.
                    ensureConversation(chatReceived)
                }, rx.c.b_2<Throwable> { t ->
                    chat.isSent = false
                    chat.isSending = false
                    updateChat(chat.id, chat)
                    val errorMessage = ErrorMessages.toErrorMessage(t)
                    view.showError(errorMessage)
                })
    }

    override fun onAvatarClick(uid: String) {
        view.openAvatar(uid)
    }

    override fun onPhotoClick(url: String) {
        view.openPhoto(url)
    }

    override fun onContentClick(url: String) {
        view.openProfile(url)
    }

    override fun getConversationId(): String {
        return conversation!!.id
    }

    override fun getCurrentConversation(): Conversation? {
        return conversation
    }

    override fun scrollToLast(immediate: Boolean) {
        val lastIndex = itemCount
        // Guards against an empty list, where lastIndex - 1 would be -1.
        if(lastIndex>0){
            view.scrollToPosition(lastIndex - 1, immediate)
        }
    }

    override fun onStart() {
        a.a.a.c_2.a().a(this)
    }

    override fun onResume() {

    }

    override fun onPause() {
        notificationLogic.cancelNotification(9214)
    }

    /**
     * Uploads only when something was marked read since the last successful upload.
     */
    override fun onSuccess() {
        if (pendingRefresh) {
            uploadReadState()
        }
    }

    override fun onStop() {
        a.a.a.c_2.a().b(this)
    }

    private fun clearChatLog() {
        val conversationId = conversation!!.id
        rx.b_2.a(rx.b_2.a_2<String> { subscriber ->
            chatLogic.markAllRead(conversationId)
            subscriber.a_(conversationId)
        })
                .b(Schedulers.io())
                .a(rx.a.b.a_2.a())
                .a(ConversationDeletePoster, rx.c.b_2<Throwable> { t ->
                    view.showError(ErrorMessages.toErrorMessage(t))
                })
    }

    // reports the latest stored chat of the conversation to the server as read
    private fun uploadReadState() {
        val conversationId = conversation?.id
        rx.b_2.b(chatLogic.findLatestChat(conversationId))
                .b(Schedulers.io())
                .b(PresentFilter)
                .d(OptionalUnwrapper)
                .c(rx.c.e_2<Chat, rx.b_2<out BaseValue>> { chat ->
                    conversationApi.markAsRead(conversationId, chat.createdAt)
                })
                .b(object : DefaultSubscriber<BaseValue>() {
                    override fun ad_() {
                        pendingRefresh = false
                    }

                    override fun a(e: Throwable) {
                        view.showError(ErrorMessages.toErrorMessage(e))
                    }
                })
    }

    private fun ensureConversation(chat: Chat) {
        rx.b_2.b(conversationLogic.getConversation(chat.conversationId))
                .b(Schedulers.io())
                .a(Schedulers.io())
                .a(rx.c.b_2<com.b.a.e_2<Conversation>> { conversationGroup ->
                    if (conversationGroup.c()) {
                        updateLastChat(chat)
                    } else {
                        loadConversation(chat.conversationId)
                    }
                }, rx.c.b_2<Throwable> { t ->
                    view.showError(ErrorMessages.toErrorMessage(t))
                })
    }

    private fun updateLastChat(chat: Chat) {
        // Stores the chat id as the conversation's last chat, then ConversationUpdatePoster posts
        // a ConversationEvent.
        rx.b_2.a(rx.b_2.a_2<Chat> { subscriber ->
            conversationLogic.updateLastChat(chat.conversationId, chat.id)
            subscriber.a_(chat)
        })
                .b(Schedulers.io())
                .a(rx.a.b.a_2.a())
                .a(ConversationUpdatePoster, rx.c.b_2<Throwable> { t ->
                    view.showError(ErrorMessages.toErrorMessage(t))
                })
    }

    /**
     * On success, ConversationEventPoster posts with the requested id. On error the refresh
     * indicator is also stopped.
     */
    private fun loadConversation(conversationId: String) {
        conversationApi.fetchConversation(conversationId)
                .b(Schedulers.io())
                .a(ResultCheckTransformer())
                .d(ConversationExtractor)
                .b(rx.c.b_2<Conversation> { loaded ->
                    conversationLogic.save(loaded)
                })
                .a(rx.a.b.a_2.a())
                .a(lifecycleProvider.a<Conversation>(com.m.a.a_2.DESTROY))
                .a(ConversationEventPoster(conversationId), rx.c.b_2<Throwable> { t ->
                    view.setRefreshing(false)
                    view.showError(ErrorMessages.toErrorMessage(t))
                })
    }

    private fun logicHelper(): DataStoreProvider {
        return CynefenApplication.getInstance().logicHelper
    }

    /**
     * Only an event whose conversation matches the open one by d_2.a appends its lastChat, scrolls
     * to it and marks the conversation read.
     */
    fun onEvent(event: ConversationEvent) {
        val eventConversation = event.conversation
        if (com.b.a.d_2.a(eventConversation, conversation)) {
            val chat = eventConversation.lastChat
            addChat(chat)
            scrollToLast(true)
            pendingRefresh = true
            clearChatLog()
        }
    }

    private fun addChats(chats: MutableList<Chat>) {
        adapter.addChats(chats)
        // Needed because RecyclerView observes this class, not ChatAdapter.
        notifyDataSetChanged()
    }

    private fun addChat(chat: Chat) {
        adapter.addChat(chat)
        notifyDataSetChanged()
    }

    private fun updateChat(id: String, chat: Chat) {
        // -1 means no row carries that id, and nothing is redrawn.
        val position = adapter.replaceChat(id, chat)
        if (position != -1) {
            notifyItemChanged(position)
        }
    }

    private fun getChatAt(position: Int): com.b.a.e_2<Chat> {
        return adapter.getChatAt(position)
    }

    override fun getItemViewType(position: Int): Int {
        return adapter.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return adapter.itemCount
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapter.onCreateViewHolder(viewGroup, viewType)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        return adapter.onBindViewHolder(viewHolder, pos)
    }

}
