package com.cynefen.mv_.chat.presenter;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.connection.ConversationApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitConversationApi;
import com.cynefen.mv_.model.api.message.MessageApi;
import com.cynefen.mv_.model.api.message.net.RetrofitMessageApi;
import com.cynefen.mv_.model.database.ChatStore;
import com.cynefen.mv_.connection.view.LifecycleView;
import com.cynefen.mv_.connection.ui.ConnectionDetailView;
import com.cynefen.ui.activity.SyncManager;
import com.cynefen.ui.activity.connection.IncomingFriendshipActivity;

import rx.schedulers.Schedulers;

/**
 * Marks incoming-friendship items as read on the server and clears local unread state, on attach
 * and on detach.
 */
public class IncomingFriendshipPresenter implements LifecycleView {

    private ConnectionDetailView view;

    private MessageApi messageApi;

    private com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider;

    private ConversationApi conversationApi;

    private ChatStore database;

    public IncomingFriendshipPresenter(ConnectionDetailView view, com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        this.messageApi = new RetrofitMessageApi();
        this.conversationApi = new RetrofitConversationApi();
        this.database = CynefenApplication.getInstance().getLogicHelper().getDraftStore();
    }

    @Override
    public void onAttach() {
        // database.count() runs here on the calling thread, as an argument, before the chain is
        // built. The callback ignores its value.
        rx.Observable.just(database.count())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onUnreadCountLoaded(integer);
                    }

                    private void onUnreadCountLoaded(Integer integer) {
                        // Resets the last sync time to 0 before the two string notifications
                        // below.
                        SyncManager.getInstance().setLastSyncTime(0L);
                        de.greenrobot.event.EventBus.getDefault().post("unreadMessageCountChanged");
                        de.greenrobot.event.EventBus.getDefault().post("event_all_conversation_marked_as_read");
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        reportError(throwable);
                    }

                    private void reportError(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
        // Started right after the count without waiting for it, so the two results may arrive in
        // either order. Success is ignored. Failure shows only a fixed toast, not the error text.
        conversationApi.markAllRead()
                .subscribeOn(Schedulers.io())
                .lift(new ResultCheckTransformer())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        reportMarkReadError(throwable);
                    }

                    private void reportMarkReadError(Throwable throwable) {
                        view.showToastRes(R.string.text_mark_all_read_failed);
                    }
                });
    }

    /**
     * Marks message types 130 and 134 read, then clears local unread counts for
     * IncomingFriendshipActivity.MESSAGE_TYPES. These are two separate lists, so changing one
     * means checking the other.
     */
    @Override
    public void onDetach() {
        // message types to mark as read
        messageApi.markAsRead(new String[]{
                String.valueOf(130),
                String.valueOf(134),
        }).lift(new ResultCheckTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        SyncManager.getInstance().clearUnreadCounts(IncomingFriendshipActivity.REQUEST_CODES);
                        de.greenrobot.event.EventBus.getDefault().post("unreadMessageCountChanged");
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        reportError((Throwable) o);
                    }

                    private void reportError(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

}
