/*
 * Presenter for one conversation's chat screen that is also its RecyclerView adapter, forwarding
 * the row work to a lazily built ChatAdapter. handleIntent must run first, since it sets
 * conversation and most later calls unwrap it with !!. start shows the stored chats, then
 * fetchChats asks the server, stores the answer, posts a ConversationEvent and reloads every row
 * from the store. sendText shows a temporary row at once and sendChat later replaces it by id with
 * the server's chat. pendingRefresh records that chats were shown and marked read locally, and
 * onRetry reports that read state to the server until an upload completes.
 */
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
import com.cynefen.mv_.presenter.connection.ChatPresenter
import com.cynefen.mv_.connection.ui.ChatDetailView
import com.cynefen.ui.activity.connection.chat.ChatActivity
import com.cynefen.utils.rx.DefaultSubscriber
import rx.schedulers.Schedulers
import java.util.HashMap

class ChatListPresenter(private val view: ChatDetailView, private val lifecycleProvider: com.trello.rxlifecycle.ActivityLifecycleProvider, context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(),  ChatPresenter{

    /**
     * Exposes the view passed to the constructor.
     */
    val chatView: ChatDetailView get() = view
    val chatApi = RetrofitChatApi()
    val conversationApi = RetrofitConversationApi()
    val chatLogic: ChatStore = logicHelper().getDraftStore()
    val conversationLogic: ConversationStore = logicHelper().getChatStore()
    private val notificationLogic: NotificationStore = logicHelper().getNotificationStore()
    /**
     * Null until handleIntent runs; every use with !! throws NullPointerException before then.
     */
    var conversation: Conversation? = null
        private set
    /**
     * When true, start also reloads the conversation record from the server.
     */
    var fromPush = false
        private set
    /**
     * The presenter itself is the adapter handed out, since it forwards each row call to
     * ChatAdapter.
     */
    override val recyclerAdapter: ChatListPresenter
        get() = this
    /**
     * ChatAdapter reads conversation when adapter is first touched, so that first use must come
     * after handleIntent for it to get the conversation.
     */
    private val chatAdapterLazy = lazy { ChatAdapter(context, this, chatView, conversation) }
    val adapter by chatAdapterLazy
    /**
     * Read once at construction and stamped on every chat this presenter sends.
     */
    private val currentUid = CynefenApplication.getInstance().currentUser.uid
    /**
     * Set whenever chats are shown and marked read, cleared only when uploadReadState completes,
     * and checked by onRetry.
     */
    var pendingRefresh = false

    /**
     * A null intent leaves conversation null, fromPush false, a null title and the TYPE_NONE mode.
     */
    override fun handleIntent(intent: Intent?) {
        conversation = intent?.getParcelableExtra<Conversation>(ChatActivity.EXTRA_CONVERSATION)
        fromPush = intent?.getBooleanExtra(ChatActivity.EXTRA_SHARED_SUCCESSFUL, false) ?: false
        view.showTitle(conversation?.name)
        val chatType = conversation?.target?.getChatType() ?: ChatPresenter.ChatTypes.TYPE_NONE
        view.setMode(chatType)
    }

    /**
     * just() calls getChats as the chain is built, on the caller's thread; only the emission and
     * subscription pass through the io scheduler.
     */
    override fun start() {
        rx.Observable.just(chatLogic.getChats(conversation!!.id))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent<com.annimon.stream.Optional<List<Chat>>>(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(rx.functions.Action1<com.annimon.stream.Optional<List<Chat>>> { chatGroup ->
                    var latestChat: Chat? = null
                    // Stored chats are shown before any network request, so the screen is filled
                    // while the fetch runs.
                    if (chatGroup.isPresent()) {
                        val chats = chatGroup.get() as MutableList<Chat>
                        addChats(chats)
                        if (chats.isNotEmpty()) {
                            // The last stored chat is the newest; if it is unread, the
                            // conversation is flagged for a read upload.
                            latestChat = chats[chats.size - 1]
                            if (!latestChat.isRead) {
                                pendingRefresh = true
                            }
                            clearChatLog()
                            // With exactly one stored chat, a second fetch with isAllChatLoaded
                            // false also loads the chats before it (key 2), next to the fetch of
                            // those after it (key 1).
                            if (chats.size == 1) {
                                fetchChats(com.annimon.stream.Optional.of(latestChat), false)
                            }
                        }
                    }
                    // An absent or empty store gives an empty Optional, so ChatCountSupplier picks
                    // key 0 and all chats are fetched.
                    fetchChats(com.annimon.stream.Optional.ofNullable(latestChat))
                    // A screen opened from a push refreshes the conversation record from the
                    // server.
                    if (fromPush) {
                        loadConversation(conversation!!.id)
                    }
                }, rx.functions.Action1<Throwable> { t ->
                    view.showError(ErrorMessages.toErrorMessage(t))
                })
    }

    /**
     * The first row is the anchor and isAllChatLoaded is false, so key 2 fetches older chats; with
     * no rows, key 0 fetches all of them.
     */
    override fun refreshChats() {
        fetchChats(getChatAt(0), false, false)
    }

    /**
     * The two flags choose the request (isAllChatLoaded) and how the list scrolls once the answer
     * is shown (isAllChatNeeded).
     */
    private fun fetchChats(latestChatContainer: com.annimon.stream.Optional<Chat>, isAllChatLoaded: Boolean = true,
                           isAllChatNeeded: Boolean = true): Unit {
        val conversationId = conversation!!.id
        // Each candidate request is put in the map, but defer subscribes only to the one whose key
        // ChatCountSupplier returns.
        val requests = HashMap<Int, rx.Observable<ChatApiVO>>()
        requests.put(0, chatApi.fetchChats(conversationId))
        latestChatContainer.ifPresent(com.annimon.stream.function.Consumer<Chat> { chat ->
            requests.put(1, chatApi.fetchChatsAfter(conversationId, chat.id, chat.createdAt))
            requests.put(2, chatApi.fetchChatsBefore(conversationId, chat.id, chat.createdAt))
        })
        // The key is 0 for an empty container, 1 when isAllChatLoaded is true and 2 when it is
        // false; keys 1 and 2 exist only when a chat is present, so the lookup always finds a
        // request.
        rx.Observable.defer { requests[ChatCountSupplier(latestChatContainer, isAllChatLoaded).call()] }
                .subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer())
                .map(ChatLogsExtractor)
                .doOnNext(rx.functions.Action1<List<Chat>> { chats ->
                    chatLogic.insertAll(chats)
                    // Posted on the io thread after the insert, so anything reacting to it reads
                    // stored data that already holds the fetched chats.
                    de.greenrobot.event.EventBus.getDefault().post(ConversationEvent(conversationId, true))
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                // Read as the load lands, on the thread where a sent chat's answer lands after it is stored: a stored list
                // read earlier would lack a chat sent meanwhile and take its row away.
                .map(rx.functions.Func1<List<Chat>, com.annimon.stream.Optional<List<Chat>>> { chatLogic.getChats(conversationId) })
                .compose(lifecycleProvider.bindUntilEvent<com.annimon.stream.Optional<List<Chat>>>(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(rx.functions.Action1<com.annimon.stream.Optional<List<Chat>>> { chatGroup ->
                    view.setRefreshing(false)
                    // An empty stored list changes nothing on screen.
                    chatGroup.filter(NonEmptyChatFilter).ifPresent(com.annimon.stream.function.Consumer<List<Chat>> { chats ->
                        val countOfNewChats = chats.size - adapter.itemCount
                        // The rows are replaced by the whole stored list, not merged with the
                        // fetched chats.
                        addChats(chats as MutableList<Chat>)
                        updateLastChat(chats.last())
                        if (isAllChatNeeded) {
                            scrollToLast(false)
                        } else if (!isAllChatLoaded) {
                            // A refresh for older chats keeps the former top row in view instead
                            // of jumping to the end.
                            view.scrollToPosition(countOfNewChats, false)
                        }
                        // Fetched chats count as read once shown, so they are marked read locally
                        // and flagged for upload.
                        pendingRefresh = true
                        clearChatLog()
                    })
                }, rx.functions.Action1<Throwable> { throwable ->
                    view.setRefreshing(false)
                    val errorMessage = ErrorMessages.toErrorMessage(throwable)
                    view.showError(errorMessage)
                })
    }

    /**
     * Throws when the conversation, its target or its friend is null.
     */
    override fun openFriendProfile() {
        val friend = conversation?.target?.friend
        view.openCareer(friend!!.uid)
    }

    /**
     * The row appears and scrolls into view before the request starts; the temporary id is what
     * sendChat later uses to find that row.
     */
    override fun sendText(text: String) {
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

    /**
     * On success the server's chat is marked read and saved on the io thread before its row
     * replaces the temporary one; on failure the local chat is flagged neither sending nor sent
     * and its row is redrawn.
     */
    override fun sendChat(chat: Chat) {
        chatApi.sendChat(chat)
                .subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer())
                .map(ChatExtractor)
                .doOnNext(rx.functions.Action1<Chat> { sentChat ->
                    sentChat.isRead = true
                    chatLogic.save(sentChat)
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent<Chat>(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(rx.functions.Action1<Chat> { chatReceived ->
                    //replace the chat
                    updateChat(chat.id, chatReceived)
                    // The conversation's last chat is updated only if the conversation is stored;
                    // otherwise the conversation is fetched.
                    ensureConversation(chatReceived)
                }, rx.functions.Action1<Throwable> { t ->
                    chat.isSent = false
                    chat.isSending = false
                    updateChat(chat.id, chat)
                    val errorMessage = ErrorMessages.toErrorMessage(t)
                    view.showError(errorMessage)
                })
    }

    override fun toCareer(uid: String) {
        view.openCareer(uid)
    }

    override fun toJob(jobId: String) {
        view.openJob(jobId)
    }

    override fun toCompany(companyId: String) {
        view.openCompany(companyId)
    }

    /**
     * Throws when handleIntent has not supplied a conversation.
     */
    override fun getConversationId(): String {
        return conversation!!.id
    }

    override fun getCurrentConversation(): Conversation? {
        return conversation
    }

    /**
     * itemCount is the row count, for example 5 rows scroll to position 4; with no rows nothing
     * scrolls.
     */
    override fun scrollToLast(immediate: Boolean) {
        val lastIndex = itemCount
        if(lastIndex>0){
            view.scrollToPosition(lastIndex - 1, immediate)
        }
    }

    /**
     * onEvent receives events only between this registration and the one removed in onDestroy.
     */
    override fun onCreate() {
        de.greenrobot.event.EventBus.getDefault().register(this)
    }

    override fun onFailure() {
        notificationLogic.cancelNotification(9214)
    }

    /**
     * Only after chats were shown and not yet reported, including after a failed upload, since
     * failure leaves the flag set.
     */
    override fun onRetry() {
        if (pendingRefresh) {
            uploadReadState()
        }
    }

    override fun onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this)
    }

    /**
     * Every chat of the conversation is marked read on the io thread, then a KeywordEvent with the
     * conversation id is posted on the main thread.
     */
    private fun clearChatLog() {
        val conversationId = conversation!!.id
        rx.Observable.create(rx.Observable.OnSubscribe<String> { subscriber ->
            chatLogic.markAsRead(conversationId)
            subscriber.onNext(conversationId)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ConversationDeletePoster, rx.functions.Action1<Throwable> { t ->
                    view.showError(ErrorMessages.toErrorMessage(t))
                })
    }

    // reports the latest stored chat of the conversation to the server as read
    private fun uploadReadState() {
        // getChat is called as the chain is built, on the caller's thread; with no stored chat the
        // filter drops it and nothing is sent, and the flag is cleared on completion anyway.
        val conversationId = conversation?.id
        rx.Observable.just(chatLogic.getChat(conversationId))
                .subscribeOn(Schedulers.io())
                .filter(PresentFilter)
                .map(OptionalUnwrapper)
                .flatMap(rx.functions.Func1<Chat, rx.Observable<out BaseValue>> { chat ->
                    conversationApi.markRead(conversationId!!, chat.createdAt)
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : DefaultSubscriber<BaseValue>() {
                    override fun onCompleted() {
                        pendingRefresh = false
                    }

                    override fun onError(e: Throwable) {
                        view.showError(ErrorMessages.toErrorMessage(e))
                    }
                })
    }

    private fun ensureConversation(chat: Chat) {
        // observeOn(io) runs both branches off the main thread; each branch sets its own
        // schedulers before touching the view.
        rx.Observable.just(conversationLogic.getConversation(chat.conversationId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(rx.functions.Action1<com.annimon.stream.Optional<Conversation>> { conversationGroup ->
                    if (conversationGroup.isPresent()) {
                        updateLastChat(chat)
                    } else {
                        loadConversation(chat.conversationId)
                    }
                }, rx.functions.Action1<Throwable> { t ->
                    view.showError(ErrorMessages.toErrorMessage(t))
                })
    }

    /**
     * The conversation's last-chat field is set to this chat's id on the io thread, then a
     * ConversationEvent is posted on the main thread.
     */
    private fun updateLastChat(chat: Chat) {
        rx.Observable.create(rx.Observable.OnSubscribe<Chat> { subscriber ->
            conversationLogic.updateField(chat.conversationId, chat.id)
            subscriber.onNext(chat)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ConversationUpdatePoster, rx.functions.Action1<Throwable> { t ->
                    view.showError(ErrorMessages.toErrorMessage(t))
                })
    }

    /**
     * The fetched conversation is checked, saved on the io thread, and announced on the main
     * thread with a ConversationEvent carrying the requested id.
     */
    private fun loadConversation(conversationId: String) {
        conversationApi.getConversation(conversationId)
                .subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer())
                .map(ConversationExtractor)
                .doOnNext(rx.functions.Action1<Conversation> { loaded ->
                    conversationLogic.save(loaded)
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent<Conversation>(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(ConversationEventPoster(conversationId), rx.functions.Action1<Throwable> { t ->
                    view.setRefreshing(false)
                    view.showError(ErrorMessages.toErrorMessage(t))
                })
    }

    private fun logicHelper(): DataStoreProvider {
        return CynefenApplication.getInstance().logicHelper
    }

    /**
     * Objects.equals tolerates nulls, so only events whose conversation equals the current one add
     * its last chat to the list.
     */
    fun onEvent(event: ConversationEvent) {
        val eventConversation = event.conversation
        if (com.annimon.stream.Objects.equals(eventConversation, conversation)) {
            val chat = eventConversation.lastChat
            addChat(chat)
            scrollToLast(true)
            pendingRefresh = true
            clearChatLog()
        }
    }

    /**
     * Both helpers redraw every row, since the adapter's list may have changed anywhere.
     */
    private fun addChats(chats: MutableList<Chat>) {
        adapter.setChats(chats)
        notifyDataSetChanged()
    }

    private fun addChat(chat: Chat) {
        adapter.addChat(chat)
        notifyDataSetChanged()
    }

    /**
     * On success id is the temporary id and chat.id is the server's; on failure both are the same
     * chat, so the second lookup repeats the first.
     */
    private fun updateChat(id: String, chat: Chat) {
        // No row carries that id when a load of the chats landed while it was sending (its rows are the stored chats):
        // the row of the chat itself (the load may have brought it) is replaced, else the chat is added.
        var position = adapter.replaceChat(id, chat)
        if (position == -1) {
            position = adapter.replaceChat(chat.id, chat)
        }
        if (position != -1) {
            notifyItemChanged(position)
        } else {
            addChat(chat)
        }
    }

    private fun getChatAt(position: Int): com.annimon.stream.Optional<Chat> {
        return adapter.getChatAt(position)
    }

    /**
     * Row creation, binding, types and count come from ChatAdapter, while change notifications are
     * sent by this presenter.
     */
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
