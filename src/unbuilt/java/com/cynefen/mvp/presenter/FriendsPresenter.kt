/*
 * Presenter behind a ProfilePopupView screen: it turns view requests into calls on Retrofit-backed
 * APIs and sends results, messages and warnings back to the view. Most network calls follow one
 * chain: subscribe on IO, check the result with ResultCheckTransformer, observe on the main
 * thread, then compose the lifecycle provider with a_2.DESTROY. The unread-marking methods clear
 * local counts in SyncManager on the main thread and separately send the same message types to the
 * server, so the local counts change even if the server call fails. cropImage and uploadAvatar
 * share croppedUri and must be called in that order.
 */
package com.cynefen.mvp.presenter

import a.a.a.c_2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.m.a.a_2
import com.m.a.b_2
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.data.common.Image
import com.cynefen.event.MarkAllLiveAsReadEvent
import com.cynefen.helper.format.clearOversizedCache
import com.cynefen.g.settings.PrefsStore
import com.cynefen.g.version.ImageCropper
import com.cynefen.mv_.model.api.career.CareerPostWithImagesApi
import com.cynefen.mv_.model.api.career.RetrofitEditSectionApi
import com.cynefen.mv_.model.api.common.PopupApi
import com.cynefen.mv_.model.api.common.RetrofitPopupApi
import com.cynefen.mv_.model.api.connection.FriendApi
import com.cynefen.mv_.model.api.connection.ConversationApi
import com.cynefen.mv_.model.api.connection.RetrofitFriendApi
import com.cynefen.mv_.model.api.connection.TagApi
import com.cynefen.mv_.model.api.connection.net.RetrofitConversationApi
import com.cynefen.mv_.model.api.connection.net.RetrofitTagApi
import com.cynefen.mv_.model.api.message.MessageApi
import com.cynefen.mv_.model.api.message.net.RetrofitMessageApi
import com.cynefen.mv_.model.database.ChatStore
import com.cynefen.mv_.model.dto.connection.Friend
import com.cynefen.mv_.model.dto.connection.FriendsPostApiVO
import com.cynefen.mv_.model.dto.connection.Interested
import com.cynefen.mv_.view.ProfilePopupView
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.ui.activity.SyncManager
import com.cynefen.ui.activity.connection.IncomingFriendshipActivity
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import com.cynefen.utils.DateUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * lifecycleProvider is applied with a_2.DESTROY to the API chains and given to
 * bindUntilActivityDestroy in refreshUnreadCounts.
 */
class FriendsPresenter(private val context: Context,
                       val view: ProfilePopupView,
                       private val lifecycleProvider: b_2) : BasePresenter(), FriendsView {
    private val popupApi: PopupApi
    private val friendApi: FriendApi
    private val tagApi: TagApi
    private val careerPostApi: CareerPostWithImagesApi
    private val messageApi: MessageApi
    /**
     * Set by cropImage and read by uploadAvatar; it stays null until cropImage has run.
     */
    private var croppedUri: Uri? = null

    private val conversationApi: ConversationApi
    /**
     * Read from the application singleton during construction, so the application's logicHelper
     * must already be set up when the presenter is created.
     */
    private val chatStore: ChatStore = CynefenApplication.getInstance().logicHelper.chatLogic

    /**
     * Each API field gets its Retrofit implementation here, once per presenter instance.
     */
    init {
        popupApi = RetrofitPopupApi()
        friendApi = RetrofitFriendApi()
        tagApi = RetrofitTagApi()
        careerPostApi = RetrofitEditSectionApi()
        messageApi = RetrofitMessageApi()
        conversationApi = RetrofitConversationApi()
    }

    override fun handleIntent(intent: Intent) {
        // The extra defaults to false, so the dialog appears only when the extra is present and
        // true.
        if (intent.getBooleanExtra("extra_should_show_good_job", false)) {
            view.showGoodJobDialog()
        }
        // Runs on every handled intent; checkEveryDayPopup decides from the stored popup time
        // whether to fetch.
        checkEveryDayPopup()
        clearOversizedCache()
        if (intent.getBooleanExtra("com.cynefen.ui.activity.MainActivity.EXTRA_SPLASH_SCREEN_CLICKED", false)) {
            val splashAdUrl = PrefsStore.getSplashAdUrl()
            // An empty stored URL means there is no ad to show, even when the splash screen was
            // clicked.
            if (splashAdUrl.isNotEmpty()) {
                view.showSplashAd(splashAdUrl)
            }
        }
    }

    // loads the popup when the last one was shown before today
    private fun checkEveryDayPopup() {
        if (DateUtils.toLocalDate(PrefsStore.getEveryDayPopupTime()).c(org.e.a.f_2.a())) {
            loadPopup()
        }
    }

    private fun loadPopup() {
        popupApi.getPopup()
                .subscribeOn(Schedulers.io())
                .compose(ResultCheckTransformer())
                .map { popupVO -> popupVO.content }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.a(a_2.DESTROY))
                .subscribe(
                        { popup ->
                            view.showPopup(popup)
                            // The time is stored only on success, so a failed fetch keeps the old
                            // time and the popup is tried again on the next handleIntent.
                            PrefsStore.setEveryDayPopupTime(System.currentTimeMillis())
                        }
                ) { throwable -> view.showWarning(ErrorMessages.toErrorMessage(throwable)) }
    }

    override fun addFriend(friend: Interested) {
        // The request text is text_friend_message filled with the current user's social profile
        // name, and the relation is sent as its value.
        friendApi.createFriend(friend.uid, context.getString(R.string.text_friend_message, CynefenApplication.getInstance().socialProfile.name ), friend.relation.value)
                .subscribeOn(Schedulers.io())
                .compose(ResultCheckTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.a(a_2.DESTROY))
                .subscribe(
                        { voidApiResponse -> view.showMessage(R.string.text_friend_request_has_been_sent) }
                ) { throwable ->
                    view.showFriend(friend)
                    // Before this warning the friend is passed back to view.showFriend, so the
                    // view gets the friend again when the request fails.
                    view.showWarning(ErrorMessages.toErrorMessage(throwable))
                }
    }

    override fun addFriendsInBulk(friends: List<FriendsPostApiVO>) {
        // The whole list goes in one request; on failure only a warning is shown, with no
        // per-friend handling as in addFriend.
        friendApi.createFriendsInBulk2(friends)
                .subscribeOn(Schedulers.io())
                .compose(ResultCheckTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.a(a_2.DESTROY))
                .subscribe(
                        { voidApiResponse -> view.showMessage(R.string.text_friend_request_has_been_sent) }
                ) { throwable -> view.showWarning(ErrorMessages.toErrorMessage(throwable)) }
    }

    override fun showFriend(friend: Friend) {
        view.showFriend(friend)
    }

    override fun showFriends() {
        view.showFriends()
    }

    override fun addTag(tagsId: String) {
        // Success needs no UI change, so its handler is empty and only failures reach the view.
        tagApi.addTag(tagsId)
                .subscribeOn(Schedulers.io())
                .compose(ResultCheckTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.a(a_2.DESTROY))
                .subscribe(
                        { voidApiResponse -> }
                ) { throwable -> view.showWarning(ErrorMessages.toErrorMessage(throwable)) }
    }

    override fun cropImage(uri: Uri, activity: Activity) {
        // The cropper's result replaces any earlier one; uploadAvatar uploads whatever was stored
        // here last.
        croppedUri = ImageCropper.cropImage(uri, activity)
    }

    override fun uploadAvatar() {
        // The image is built from croppedUri as it is at call time, so cropImage must have run
        // first.
        val image = Image(croppedUri, true)
        // Loading is switched on before the request, and the success and error handlers each
        // switch it off again.
        view.setLoading(true)
        // Schedulers here come from IoMainSchedulers after the result check, instead of being set
        // inline as in the other calls.
        careerPostApi.uploadImage(image)
                .compose(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.a(a_2.DESTROY))
                .subscribe(
                        {
                            view.setLoading(false)
                            view.showMessage(R.string.text_upload_avatar_successfully)
                            // post the event on the event bus
                            c_2.a().c("event_upload_avatar_successfully")
                        }
                ) { throwable ->
                    view.setLoading(false)
                    view.showWarning(ErrorMessages.toErrorMessage(throwable))
                }
    }

    override fun close() {
        view.close()
    }

    // clears the local unread counts at once, then marks the messages read on the server
    override fun markAllRead() {
        // Observable.just(true) only moves the local update onto the main thread; it does not wait
        // for the server call below.
        observeOnMainThread(Observable.just(true))
                .subscribe {
                    c_2.a().c(MarkAllLiveAsReadEvent.getEventName())
                    // Types 125 and 112 are cleared locally here and sent to the server below as
                    // "125" and "112".
                    SyncManager.getInstance().clearUnreadCounts(intArrayOf(125, 112))
                    c_2.a().c("unreadMessageCountChanged")
                }
        // The spread turns the string array into markMessageRead's varargs; on a server error the
        // message from ErrorMessages goes to d.a.a_2.b and the local counts stay cleared.
        observeOnMainThread(subscribeOnIo(filterValid(messageApi.markMessageRead(*arrayOf(125.toString(), 112.toString()))))).subscribe({ _ -> }) { error -> d.a.a_2.b(ErrorMessages.toErrorMessage(error)) }
    }

    override fun clearMessageUnread() {
        observeOnMainThread(Observable.just(true))
                .subscribe {
                    // Same two-step pattern as markAllRead, for the single type 202.
                    SyncManager.getInstance().clearUnreadCount(202)
                    c_2.a().c("unreadMessageCountChanged")
                }
        observeOnMainThread(subscribeOnIo(filterValid(messageApi.markMessageRead(202.toString())))).subscribe({ _ -> }) { error -> d.a.a_2.b(ErrorMessages.toErrorMessage(error)) }
    }

    override fun refreshUnreadCounts() {
        // zip emits one list only after each of the three sources has emitted; an error from any
        // source goes to the error handler, and none of the count updates below run.
        observeOnMainThread(subscribeOnIo(
                        Observable.zip(clearUnreadObservable(),
                                markAllReadObservable(),
                                markMessagesReadObservable()) { a, b, c -> listOf(a, b, c)}))
                                .bindUntilActivityDestroy(lifecycleProvider)
                                .subscribe({ results ->
                                        if (results[0]) {
                                            // Every source only ever emits true, so this branch
                                            // and the one for results[2] run whenever zip emits;
                                            // results[1] is not checked.
                                            SyncManager.getInstance().lastSyncTime = 0
                                            c_2.a().c("unreadMessageCountChanged")
                                            c_2.a().c("event_all_conversation_marked_as_read")
                                        }
                                        if (results[2]) {
                                            // The friendship types are cleared locally only after
                                            // markMessagesReadObservable has emitted inside the
                                            // zip.
                                            SyncManager.getInstance().clearUnreadCounts(IncomingFriendshipActivity.friendshipMessageTypes)
                                            c_2.a().c("unreadMessageCountChanged")
                                        }
                                },
                                { error ->
                                        d.a.a_2.b(ErrorMessages.toErrorMessage(error))
                                })
    }

    private fun clearUnreadObservable(): Observable<Boolean> {
        // Calls chatStore.count() and then emits true; inside refreshUnreadCounts this runs on the
        // IO scheduler.
        return Observable.create<Boolean> { subscriber ->
            chatStore.count()
            subscriber.onNext(true)
        }
    }

    private fun markAllReadObservable(): Observable<Boolean> {
        // Any value from markAllRead2 that gets past filterValid becomes true, so zip only learns
        // that the call emitted.
        return filterValid(conversationApi.markAllRead2())
                .map {_ -> true}
    }

    private fun markMessagesReadObservable(): Observable<Boolean> {
        // Each Int message type becomes its decimal string, e.g. 133 becomes "133", and the
        // resulting array is spread into markMessageRead's varargs.
        return filterValid(messageApi.markMessageRead(*IncomingFriendshipActivity.friendshipMessageTypes.map(Int::toString).toTypedArray()))
                .map {_ -> true}
    }

    override fun markFriendsRead() {
        observeOnMainThread(Observable.just(true))
                .subscribe {
                    // Types 133 and 132 are cleared locally at once; the same two go to the server
                    // below, and a failure there leaves the local clear in place.
                    SyncManager.getInstance().clearUnreadCounts(intArrayOf(133, 132))
                    c_2.a().c("unreadMessageCountChanged")
                }
        observeOnMainThread(subscribeOnIo(filterValid(messageApi.markMessageRead(*arrayOf(133.toString(), 132.toString()))))).subscribe({ _ -> }) { error -> d.a.a_2.b(ErrorMessages.toErrorMessage(error)) }
    }
}
