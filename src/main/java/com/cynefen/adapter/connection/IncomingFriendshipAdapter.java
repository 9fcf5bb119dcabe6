/*
 * Shows a list of incoming friendship items fetched from the server and handles the user's actions
 * on them. Each item is drawn by one of three delegates, chosen by the delegates manager. Every
 * server call runs on the io scheduler and reports back on the main thread through the
 * `IncomingFriendshipView`. All methods share the `friendships` list. A full load replaces it, a
 * successful delete removes one entry, and accepts flip an item's applied flag before the call and
 * undo it if the call fails. `showLoading` registers the adapter with EventBus, so that the two
 * `onEvent` methods receive agree events until `hideLoading` unregisters it.
 */
package com.cynefen.adapter.connection;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cynefen.adapter.connection.friends.ChangeRelationAdapter;
import com.cynefen.adapter.connection.friends.RecommendAdapter;
import com.cynefen.adapter.connection.friends.RequestAdapter;
import com.cynefen.event.RelationChangeAgreeEvent;
import com.cynefen.event.TagAgreeEvent;
import com.cynefen.mv_.model.api.connection.FriendRequestApi;
import com.cynefen.mv_.model.api.connection.IncomingFriendshipApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitFriendRequestApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitIncomingFriendshipApi;
import com.cynefen.mv_.model.api.message.MessageApi;
import com.cynefen.mv_.model.api.message.net.RetrofitMessageApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.FriendRequest;
import com.cynefen.mv_.model.dto.connection.IncomingFriendship;
import com.cynefen.mv_.model.dto.connection.IncomingFriendshipApiVO;
import com.cynefen.mv_.connection.view.FriendshipView;
import com.cynefen.mv_.connection.ui.IncomingFriendshipView;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.ui.activity.SyncManager;
import com.cynefen.ui.activity.connection.IncomingFriendshipActivity;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class IncomingFriendshipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FriendshipView {
    private Activity activity;
    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider;
    private IncomingFriendshipView view;
    private IncomingFriendshipApi incomingFriendshipApi;
    private FriendRequestApi friendRequestApi;
    private MessageApi messageApi;
    /**
     * Backs every adapter position one to one, so an item's index is its position. It starts empty
     * and is swapped for the server's list on each successful load.
     */
    private List<IncomingFriendship> friendships;
    /**
     * Decides the view type for each item and creates and binds the matching holder. Each delegate
     * is given this adapter as its callback, so user actions on rows come back into the methods
     * below.
     */
    private com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager<List<IncomingFriendship>> delegatesManager;

    public IncomingFriendshipAdapter(Activity activity, IncomingFriendshipView view, com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider) {
        this.activity = activity;
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        this.incomingFriendshipApi = new RetrofitIncomingFriendshipApi();
        this.friendRequestApi = new RetrofitFriendRequestApi();
        this.messageApi = new RetrofitMessageApi();
        this.friendships = new ArrayList<>();
        this.delegatesManager = new com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager<>();
        // The ints 0, 1 and 2 are the view types the three delegates answer for, so they must stay
        // distinct.
        this.delegatesManager.addDelegate(new RequestAdapter(activity, 0, this));
        this.delegatesManager.addDelegate(new RecommendAdapter(activity, 1, this));
        this.delegatesManager.addDelegate(new ChangeRelationAdapter(activity, 2, this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The delegates bind from the whole list plus a position, not from one item, so
        // `friendships` must match what the RecyclerView was last notified of.
        delegatesManager.onBindViewHolder(friendships, position, holder);
    }

    @Override
    public int getItemCount() {
        return friendships.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(friendships, position);
    }

    @Override
    public void setFriendshipLoading(boolean loading) {
        // The `loading` argument only sets the initial spinner state. The fetch below always runs,
        // and both callbacks turn the spinner off.
        view.setLoading(loading);
        // The response is delivered on the main thread because the callbacks change the list and
        // call notify methods. Binding until DESTROY drops the callbacks once the activity is
        // gone, so they never touch a destroyed view.
        incomingFriendshipApi.getIncomingFriendship()
                .lift(new ResultCheckTransformer<IncomingFriendshipApiVO>())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new rx.functions.Action1<IncomingFriendshipApiVO>() {
                    @Override
                    public void call(IncomingFriendshipApiVO incomingFriendshipApiVO) {
                        view.loadMore();
                        view.finishList();
                        // The adapter keeps the list object returned by the response, and later
                        // removals act on that object directly.
                        friendships = incomingFriendshipApiVO.getEvents();
                        if (friendships.isEmpty()) {
                            view.clearRequests();
                        }
                        notifyDataSetChanged();
                        view.setLoading(false);
                        // The mark-read call is made only after a successful load, so a failed
                        // load leaves unread counts as they were.
                        markMessagesRead();
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.loadMore();
                        view.finishList();
                        String message = ErrorMessages.toErrorMessage(throwable);
                        // The empty check tells a first load that failed apart from a refresh that
                        // failed. With nothing shown yet the message goes to `showDeleted`;
                        // otherwise `showWarning` is used and the earlier items stay on screen.
                        if(friendships.isEmpty()){
                            view.showDeleted(message);
                        }else {
                            view.showWarning(message);
                        }
                        view.setLoading(false);
                    }
                });
    }

    @Override
    public void refreshFriendships() {
        view.loadAll();
    }

    @Override
    public void showFriendRequest(final FriendRequest request) {
        // The item is marked applied and redrawn before the request goes out, so the row changes
        // at once. The error callback sets the flag back to false and redraws.
        view.setLoading(true);
        request.setApplied(true);
        notifyDataSetChanged();
        friendRequestApi.passFriendRequest(request.getId())
                .lift(new ResultCheckTransformer<BaseValue>())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<BaseValue>bindToLifecycle())
                .subscribe(new rx.functions.Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        // Posting `TagAgreeEvent` also reaches this adapter's own
                        // `onEvent(TagAgreeEvent)` while it is registered, which marks the
                        // matching "request" item applied again.
                        de.greenrobot.event.EventBus.getDefault().post(new TagAgreeEvent(request.getId(), request.getUid()));
                        view.setLoading(false);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                        request.setApplied(false);
                        notifyDataSetChanged();
                        view.setLoading(false);
                    }
                });
    }

    @Override
    public void showFriendshipError(String message) {
        view.showNotice(message);
    }

    @Override
    public void onFriendRequestAccepted(final FriendRequest request) {
        view.setLoading(true);
        request.setApplied(true);
        notifyDataSetChanged();
        // Works like `showFriendRequest`, but uses the relation-change endpoint and posts
        // `RelationChangeAgreeEvent` on success.
        friendRequestApi.passRelationChange(request.getId())
                .lift(new ResultCheckTransformer<BaseValue>())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<BaseValue>bindToLifecycle())
                .subscribe(new rx.functions.Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        de.greenrobot.event.EventBus.getDefault().post(new RelationChangeAgreeEvent(request.getId(), request.getUid()));
                        view.setLoading(false);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                        request.setApplied(false);
                        notifyDataSetChanged();
                        view.setLoading(false);
                    }
                });
    }

    @Override
    public void showFriendshipDetail(IncomingFriendship friendship, String resultTitle, String resultReason) {
        // Marks the item read locally only; no server call is made here. The request's applied
        // flag picks the dialog: not yet applied shows the title and reason, already applied shows
        // only the title.
        friendship.setRead(true);
        notifyDataSetChanged();
        if (!friendship.getRequest().isApplied()) {
            view.showResult(resultTitle, resultReason);
        } else {
            view.showRejected(resultTitle);
        }
    }

    @Override
    public void showIncomingFriendship(IncomingFriendship friendship) {
        view.showAccepted(friendship);
    }

    @Override
    public void showFriendshipMessage(IncomingFriendship friendship, String rejected) {
        friendship.setRead(true);
        notifyDataSetChanged();
        view.showRejected(rejected);
    }

    @Override
    public void onFriendshipAccepted(IncomingFriendship friendship) {
        view.showIgnored(friendship);
    }

    @Override
    public void onFriendshipIgnored(final IncomingFriendship friendship) {
        view.setLoading(true);
        // The item is removed from the list only after the server confirms the delete. On failure
        // the row stays and a warning is shown.
        incomingFriendshipApi.deleteFriendRequest(friendship.getRequest().getId())
                .lift(new ResultCheckTransformer<BaseValue>())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<BaseValue>bindToLifecycle())
                .subscribe(new rx.functions.Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        view.setLoading(false);
                        // The loop finds the index that `notifyItemRemoved` needs.
                        // `remove(friendship)` deletes the first equal element, and that is index
                        // `i` because the loop stops at the first match. If a reload has replaced
                        // the list and no element is equal, nothing is removed.
                        for (int i = 0; i < friendships.size(); i++) {
                            if (!friendships.get(i).equals(friendship)) {
                                continue;
                            }
                            friendships.remove(friendship);
                            notifyItemRemoved(i);
                            // Emptying the list by deletion calls `clearRequests`, just as an
                            // empty load does.
                            if (friendships.isEmpty()) {
                                view.clearRequests();
                            }
                            break;
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                        view.setLoading(false);
                    }
                });
    }

    @Override
    public void onFriendshipRemoved(final IncomingFriendship friendship) {
        view.setLoading(true);
        // Same remove-on-success flow as `onFriendshipIgnored`, but it deletes by the recommend's
        // id rather than the request's id.
        incomingFriendshipApi.deleteRecommend(friendship.getRecommend().getId())
                .lift(new ResultCheckTransformer<BaseValue>())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<BaseValue>bindToLifecycle())
                .subscribe(new rx.functions.Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        view.setLoading(false);
                        for (int i = 0; i < friendships.size(); i++) {
                            if (!friendships.get(i).equals(friendship)) {
                                continue;
                            }
                            friendships.remove(friendship);
                            notifyItemRemoved(i);
                            if (friendships.isEmpty()) {
                                view.clearRequests();
                            }
                            break;
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                        view.setLoading(false);
                    }
                });
    }

    @Override
    public void onFriendshipRejected(IncomingFriendship friendship, String resultTitle, String resultReason) {
        friendship.setRead(true);
        notifyDataSetChanged();
        // Same as `showFriendshipDetail`, but reads the applied flag from the change-relation
        // request.
        if (!friendship.getChangeRelationRequest().isApplied()) {
            view.showResult(resultTitle, resultReason);
        } else {
            view.showRejected(resultTitle);
        }
    }

    @Override
    public void onFriendshipBlocked(IncomingFriendship friendship) {
        view.showRemoved(friendship);
    }

    @Override
    public void onFriendshipReported(final IncomingFriendship friendship) {
        view.setLoading(true);
        // Same remove-on-success flow, deleting by the change-relation request's id.
        incomingFriendshipApi.deleteRelationChange(friendship.getChangeRelationRequest().getId())
                .lift(new ResultCheckTransformer<BaseValue>())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<BaseValue>bindToLifecycle())
                .subscribe(new rx.functions.Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        view.setLoading(false);
                        for (int i = 0; i < friendships.size(); i++) {
                            if (!friendships.get(i).equals(friendship)) {
                                continue;
                            }
                            friendships.remove(friendship);
                            notifyItemRemoved(i);
                            if (friendships.isEmpty()) {
                                view.clearRequests();
                            }
                            break;
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                        view.setLoading(false);
                    }
                });
    }

    /**
     * The local unread counts of REQUEST_CODES are cleared only after the server accepts the mark-read
     * call. A failure leaves it untouched.
     */
    private void markMessagesRead() {
        // The two chat types are passed to `markAsRead` as strings.
        String[] chatTypes = {String.valueOf(130), String.valueOf(134)};
        messageApi.markAsRead(chatTypes)
                .lift(new ResultCheckTransformer<BaseValue>())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new rx.functions.Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        SyncManager.getInstance().clearUnreadCounts(IncomingFriendshipActivity.REQUEST_CODES);
                        // Posts a plain String event, which goes to EventBus subscribers whose
                        // `onEvent` takes a String.
                        de.greenrobot.event.EventBus.getDefault().post("unreadMessageCountChanged");
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only logged; nothing is shown to the user.
                        timber.log.Timber.e(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void showLoading() {
        // Registration lets the `onEvent` methods receive agree events. Each call must be paired
        // with `hideLoading`, or the adapter stays registered with EventBus.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void hideLoading() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onRetry() {
        
    }

    /**
     * Finds the first "request" item whose request id equals the event's id, marks it applied and
     * redraws. The type check runs first so that `getRequest` is called only on request items. Ids
     * are compared with `equals`, so they are compared by value.
     */
    public void onEvent(TagAgreeEvent event) {
        for (IncomingFriendship friendship : friendships) {
            if (("request".equals(friendship.getType())) && friendship.getRequest().getId().equals(event.getRequestId())) {
                friendship.getRequest().setApplied(true);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void onEvent(RelationChangeAgreeEvent event) {
        for (IncomingFriendship friendship : friendships) {
            // Does the same as the `TagAgreeEvent` handler, but matches "change" items by their
            // change-relation request id.
            if (("change".equals(friendship.getType())) && friendship.getChangeRelationRequest().getId().equals(event.getRequestId())) {
                friendship.getChangeRelationRequest().setApplied(true);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
