/*
 * Acts as both the RecyclerView adapter and the presenter for a list of friend evaluations,
 * loading, paging and deleting them through Retrofit-backed APIs. Every request runs on the io
 * scheduler, delivers on the Android main thread, passes ResultCheckTransformer and is bound to
 * the fragment lifecycle until DESTROY_VIEW. All paths share one `evaluations` list:
 * loadEvaluations replaces its contents, loadMore appends using the last item as a cursor, and
 * deleteEvaluation removes by position. Loading state, errors and counts go to PromptView and
 * ConnectionCountView, and EventBus registration is tied to onCreate and onDestroy.
 */
package com.cynefen.adapter.connection;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.adapter.connection.holder.EvaluationsViewHolder;
import com.cynefen.mv_.model.api.connection.DeleteEvaluationApi;
import com.cynefen.mv_.model.api.connection.EvaluationsApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitDeleteEvaluationApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitEvaluationsApi;
import com.cynefen.mv_.model.api.internship.MessageReadApi;
import com.cynefen.mv_.model.api.internship.net.RetrofitReadMessageApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.FriendsEvaluations;
import com.cynefen.mv_.model.dto.connection.FriendsEvaluationsApiVO;
import com.cynefen.mv_.connection.view.CareerNavigationPresenterView;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.connection.ui.ConnectionCountView;
import com.cynefen.ui.activity.SyncManager;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * Rows use one of two layouts, chosen by getItemViewType from each evaluation's read flag.
 */
public class FriendsRequestFactory extends RecyclerView.Adapter<FriendsRequestFactory.FriendsEvaluationViewHolder> implements CareerNavigationPresenterView {

    /**
     * Backing data for the adapter; it is changed in place by the load, page and delete callbacks,
     * and only setEvaluations swaps the reference.
     */
    private List<FriendsEvaluations> evaluations = new ArrayList<>();
    /**
     * Each request is composed with bindUntilEvent(DESTROY_VIEW), so its callbacks stop once the
     * fragment's view is destroyed.
     */
    private com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider;
    private PromptView promptView;
    private ConnectionCountView connectionCountView;
    private Context context;

    private EvaluationsApi evaluationsApi;
    private DeleteEvaluationApi deleteEvaluationApi;
    private MessageReadApi messageReadApi;

    /**
     * The API objects are built here rather than passed in, and setEvaluations runs on the initial
     * empty list, which calls notifyDataSetChanged.
     */
    public FriendsRequestFactory(com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider, PromptView promptView, ConnectionCountView connectionCountView,Context context) {
        this.connectionCountView = connectionCountView;
        this.promptView = promptView;
        this.lifecycleProvider = lifecycleProvider;
        evaluationsApi = new RetrofitEvaluationsApi();
        deleteEvaluationApi = new RetrofitDeleteEvaluationApi();
        messageReadApi = new RetrofitReadMessageApi();
        setEvaluations(evaluations);
        this.context = context;
    }

    @Override
    public FriendsEvaluationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FriendsEvaluationViewHolder viewHolder;
        View itemView;
        // 1024: 未读, 1025: 已读
        switch (viewType) {
            case 1024:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_friend_evaluations_unread, viewGroup, false);
                viewHolder = new FriendsEvaluationViewHolder(itemView);
                break;
            case 1025:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_friend_evaluations, viewGroup, false);
                viewHolder = new FriendsEvaluationViewHolder(itemView);
                break;
            // Any view type other than the two codes falls back to the read layout.
            default:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_friend_evaluations, viewGroup, false);
                viewHolder = new FriendsEvaluationViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return evaluations.size();
    }

    @Override
    public void onBindViewHolder(FriendsEvaluationViewHolder friendsEvaluationViewHolder, int position) {
        // The position must be a valid index into evaluations at bind time.
        friendsEvaluationViewHolder.bindEvaluation(evaluations.get(position));
    }

    @Override
    public void loadEvaluations(final boolean refresh) {
        // The second argument is false for a full load; loadMore passes (false, true) instead.
        promptView.setState(refresh, false);
        // Because observeOn comes before the subscriber, the list and both views are touched only
        // on the main thread; the response is checked by ResultCheckTransformer before map unwraps
        // it to a list.
        evaluationsApi.getEvaluations()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer())
                .map(new rx.functions.Func1<FriendsEvaluationsApiVO, List<FriendsEvaluations>>() {
                    @Override
                    public List<FriendsEvaluations> call(FriendsEvaluationsApiVO friendsEvaluationsApiVO) {
                        return friendsEvaluationsApiVO.getEvaluations();
                    }
                })
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                .subscribe(new rx.functions.Action1<List<FriendsEvaluations>>() {
                    @Override
                    public void call(List<FriendsEvaluations> friendsEvaluationses) {
                        // The old contents are cleared first, so a null list leaves the list empty
                        // and skips the count refresh, and the prompt then shows.
                        evaluations.clear();
                        if (friendsEvaluationses != null) {
                            evaluations.addAll(friendsEvaluationses);
                            connectionCountView.refresh();
                        }
                        promptView.setVisible(evaluations.isEmpty());
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The retry listener repeats the same call with the same refresh flag; the
                        // second argument tells the dialog whether there is nothing left to show.
                        promptView.showDialog(ErrorMessages.toErrorMessage(throwable), evaluations.isEmpty(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadEvaluations(refresh);
                            }
                        });
                    }
                });
    }

    @Override
    public void reload() {
        // Reloading is a non-refresh full load of the first page.
        loadEvaluations(false);
    }

    @Override
    public int getItemViewType(int position) {
        // An unread evaluation maps to 1024 and a read one to 1025, matching the cases in
        // onCreateViewHolder.
        return !evaluations.get(position).getRead() ? 1024 : 1025;
    }

    /**
     * The list passed in becomes the shared backing list, so later loads and deletes change the
     * caller's list too.
     */
    public void setEvaluations(List<FriendsEvaluations> evaluations) {
        this.evaluations = evaluations;
        notifyDataSetChanged();
    }

    public void markMessageCountRead() {
        // The same number is sent to the server as a string and, on success, used to clear the
        // local unread count in SyncManager.
        messageReadApi.markMessageRead(String.valueOf(132))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                .subscribe(new rx.functions.Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {

                        // 清除未读计数并通知更新
                        SyncManager.getInstance().clearUnreadCount(132);
                        // The event is a plain String, so any registered onEvent(String)
                        // subscriber receives it, including this class's own while registered.
                        de.greenrobot.event.EventBus.getDefault().post("unreadMessageCountChanged");

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        connectionCountView.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    public void deleteEvaluation(final int position) {
        // The id is read when the call is made, but the removal below uses the same position once
        // the response arrives, so the item is assumed to still be at that index.
        deleteEvaluationApi.deleteEvaluation(evaluations.get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                .subscribe(new rx.functions.Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        evaluations.remove(position);
                        // The position handed on is the one removed, not the new size.
                        connectionCountView.updateCount(position);
                        // 删除第一条时通知重新加载
                        if (position == 0) {
                            de.greenrobot.event.EventBus.getDefault().post("event_reload_for_delete_evaluation");
                        }
                        // The loading prompt is hidden only when the last item has been removed.
                        if (evaluations.size() == 0) {
                            promptView.hideLoading();
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        connectionCountView.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }


    /**
     * Keeps the last bound evaluation so the click listener, set once at construction, always acts
     * on the row's current item even after recycling.
     */
    class FriendsEvaluationViewHolder extends EvaluationsViewHolder {

        private FriendsEvaluations evaluation;

        public FriendsEvaluationViewHolder(View itemView) {
            super(itemView);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Reports the adapter position at press time; returning false leaves the long
                    // click unconsumed.
                    connectionCountView.updateBadge(getLayoutPosition());
                    return false;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CareerActivity.class);
                    // Opens the career screen of the evaluation's sender, identified by its uid.
                    intent.putExtra("EXTRA_USER_ID", evaluation.getFrom().getUid());
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public void bindEvaluation(FriendsEvaluations evals) {
            // The evaluation is stored before the parent binds the views, so a click after binding
            // sees the new item.
            this.evaluation = evals;
            super.bindEvaluation(evals);
        }
    }

    @Override
    public void loadMore() {
        // The last loaded item is the paging cursor; with an empty list nothing is requested.
        final FriendsEvaluations lastEvaluation = !evaluations.isEmpty() ? evaluations.get(evaluations.size() - 1) : null;
        if (lastEvaluation != null) {
            // The true second argument marks this as a load-more rather than a full load.
            promptView.setState(false, true);
            evaluationsApi.getEvaluations(lastEvaluation)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .lift(new ResultCheckTransformer())
                    .map(new rx.functions.Func1<FriendsEvaluationsApiVO, List<FriendsEvaluations>>() {
                        @Override
                        public List<FriendsEvaluations> call(FriendsEvaluationsApiVO friendsEvaluationsApiVO) {
                            return friendsEvaluationsApiVO.getEvaluations();
                        }
                    })
                    .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                    .subscribe(new rx.functions.Action1<List<FriendsEvaluations>>() {
                        @Override
                        public void call(List<FriendsEvaluations> moreEvaluations) {
                            // With 20 items loaded and 10 more returned, updateProgress gets (20,
                            // 10) and the list grows to 30.
                            int oldCount = evaluations.size();
                            evaluations.addAll(moreEvaluations);
                            connectionCountView.updateProgress(oldCount, moreEvaluations.size());
                            promptView.setVisible(evaluations.isEmpty());
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            promptView.showDialog(ErrorMessages.toErrorMessage(throwable), evaluations.isEmpty(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry after a failed page load runs reload, a full
                                    // first-page load, not another loadMore.
                                    reload();
                                }
                            });
                        }
                    });
        }
    }

    @Override
    public void onCreate() {
        // Pairs with the unregister in onDestroy; onEvent(String) below is the handler EventBus
        // calls on this object.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * String events delivered here are ignored.
     */
    public void onEvent(String action) {
    }

}
