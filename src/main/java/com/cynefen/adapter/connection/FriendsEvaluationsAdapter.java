/*
 * Shows the evaluations other people have left for one user in a RecyclerView, and lets the
 * current user delete the ones they wrote. Every row is bound from the shared `evaluations` list.
 * `loadEvaluations` replaces that list, `loadMore` appends the next page after its last item, and
 * `deleteEvaluation` removes one entry after the server call succeeds. Network calls run on the io
 * scheduler and deliver results on the Android main thread, so the list is only changed on the UI
 * thread. Each subscription is bound to the fragment's DESTROY_VIEW event. `stateView` (loading,
 * empty and error state) and `badgeView` (list feedback) are told about each outcome.
 */
package com.cynefen.adapter.connection;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.adapter.connection.holder.EvaluationsViewHolder;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.connection.DeleteEvaluationApi;
import com.cynefen.mv_.model.api.connection.EvaluationsApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitDeleteEvaluationApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitEvaluationsApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.FriendsEvaluations;
import com.cynefen.mv_.model.dto.connection.FriendsEvaluationsApiVO;
import com.cynefen.mv_.connection.view.CareerShareView;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.connection.ui.BadgeView;
import com.cynefen.ui.activity.career.CareerActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FriendsEvaluationsAdapter extends RecyclerView.Adapter implements CareerShareView {

    /**
     * Receives the list feedback: `refresh` after a full load, `showBadge` when a delete button is
     * pressed, `showCount` after a delete, `updateProgress` after a page is appended, and
     * `showWarning` when a delete fails.
     */
    private BadgeView badgeView;

    /**
     * This single mutable list backs `getItemCount`, binding, paging and deletion. It is cleared,
     * appended to and removed from in place, so any list passed to `setEvaluations` must support
     * those operations.
     */
    private List<FriendsEvaluations> evaluations = new ArrayList<>();

    /**
     * Lets `bindUntilEvent(DESTROY_VIEW)` stop each request from delivering results after the
     * fragment's view is gone.
     */
    private FragmentLifecycleProvider lifecycleProvider;
    private PromptView stateView;

    /**
     * The user whose received evaluations are fetched, both for the first page and for later
     * pages.
     */
    private String userId;

    private EvaluationsApi evaluationsApi;
    private DeleteEvaluationApi deleteEvaluationApi;

    /**
     * Used to start `CareerActivity` from a row click, and as the subscriber object given to
     * EventBus in `registerEventBus` and `unregisterEventBus`.
     */
    private Context context;

    /**
     * The field initializer runs before this body, so `setEvaluations` receives the field's own
     * empty list and the adapter never holds a null list.
     */
    public FriendsEvaluationsAdapter(FragmentLifecycleProvider lifecycleProvider, PromptView stateView, BadgeView view, String userId, Context context) {
        this.badgeView = view;
        this.stateView = stateView;
        this.lifecycleProvider = lifecycleProvider;
        setEvaluations(evaluations);
        this.userId = userId;
        this.evaluationsApi = new RetrofitEvaluationsApi();
        this.deleteEvaluationApi = new RetrofitDeleteEvaluationApi();
        this.context = context;
    }

    /**
     * Inflates with attachToRoot `false` because RecyclerView attaches the row itself. Every row
     * gets an `EvaluationHolder`, which is why `onBindViewHolder` can cast without checking the
     * view type.
     */
    public EvaluationsViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_other_friend_enaluations, parent, false);
        return new EvaluationHolder(view);
    }

    public void bindHolder(EvaluationsViewHolder holder, int position) {
        final FriendsEvaluations evaluation = evaluations.get(position);
        holder.bindEvaluation(evaluation);
    }

    @Override
    public int getItemCount() {
        return evaluations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder(((EvaluationsViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void loadEvaluations(final boolean refresh) {
        // Passes the caller's refresh flag with `false` as the second argument; `loadMore` uses
        // `(false, true)` for its paging state.
        stateView.setState(refresh, false);

        // Fetches the first page for `userId`; no cursor is passed, unlike the two-argument call
        // in `loadMore`.
        evaluationsApi.getOtherEvaluations(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer<FriendsEvaluationsApiVO>())
                .map(new Func1<FriendsEvaluationsApiVO, List<FriendsEvaluations>>() {
                    @Override
                    public List<FriendsEvaluations> call(FriendsEvaluationsApiVO vo) {
                        return vo.getEvaluations();
                    }
                })
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<List<FriendsEvaluations>>() {
                    @Override
                    public void call(List<FriendsEvaluations> evaluations) {
                        // The list is cleared before the null check, so a null result leaves it
                        // empty and the empty state is shown. `badgeView.refresh` runs only when
                        // data actually arrived.
                        FriendsEvaluationsAdapter.this.evaluations.clear();
                        if (evaluations != null) {
                            FriendsEvaluationsAdapter.this.evaluations.addAll(evaluations);
                            badgeView.refresh();
                        }

                        stateView.setVisible(FriendsEvaluationsAdapter.this.evaluations.isEmpty());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // The dialog's retry click calls `loadEvaluations` again with the same
                        // refresh flag. The second argument tells `stateView` whether the list is
                        // currently empty.
                        stateView.showDialog(ErrorMessages.toErrorMessage(e), FriendsEvaluationsAdapter.this.evaluations.isEmpty(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadEvaluations(refresh);
                            }
                        });
                    }
                });
    }

    @Override
    public void reloadEvaluations() {
        // A reload is a non-refresh load, so `stateView` gets `(false, false)`.
        loadEvaluations(false);
    }

    /**
     * Stores the given list by reference rather than copying it, so later loads and deletes change
     * the caller's list too.
     */
    public void setEvaluations(List<FriendsEvaluations> evaluations) {
        this.evaluations = evaluations;
        notifyDataSetChanged();
    }

    class EvaluationHolder extends EvaluationsViewHolder {
        /**
         * Set on every bind. The click listeners are created once per holder and read this field
         * at click time, so a recycled holder acts on whatever it last bound.
         */
        private FriendsEvaluations evaluation;
        private TextView deleteButton;

        public EvaluationHolder(View view) {
            super(view);
            deleteButton = (TextView) view.findViewById(R.id.tv_delete);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses `getLayoutPosition()` at click time rather than a position captured at
                    // bind time, so the index matches the row's current place in the layout.
                    badgeView.showBadge(EvaluationHolder.this.getLayoutPosition());
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CareerActivity.class);
                    // Opens the profile of the evaluation's author, not of `userId`.
                    intent.putExtra("EXTRA_USER_ID", evaluation.getFrom().getUid());
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public void bindEvaluation(FriendsEvaluations evaluation) {
            // Stored before the superclass bind so that clicks arriving after binding refer to
            // this evaluation.
            this.evaluation = evaluation;
            super.bindEvaluation(evaluation);
            // the delete button is only shown for evaluations written by the current user
            if (CynefenApplication.getInstance().getLogicHelper().getProfileStore().getUser().getUid().equals(evaluation.getFrom().getUid())) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The id is read immediately, so `position` must be a valid index into `evaluations` when this
     * is called. On success the entry at that same captured position is removed.
     */
    public void deleteEvaluation(final int position) {
        deleteEvaluationApi.deleteEvaluation(evaluations.get(position).getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).lift(new ResultCheckTransformer<BaseValue>())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        evaluations.remove(position);
                        badgeView.showCount(position);
                        // Posts this string event to the default EventBus only when the first row
                        // (position 0) was deleted.
                        if (position == 0) {
                            de.greenrobot.event.EventBus.getDefault().post("event_reload_for_delete_evaluation");
                        }

                        // After the last entry is removed, the empty state is shown through
                        // `showEmpty` instead of `setVisible`.
                        if (evaluations.size() == 0) {
                            stateView.showEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // On failure the list is left unchanged and the error message is passed to
                        // `badgeView`.
                        badgeView.showWarning(ErrorMessages.toErrorMessage(e));
                    }
                });
    }

    @Override
    public void loadMore() {
        FriendsEvaluations last = null;
        if (!evaluations.isEmpty()) {
            last = evaluations.get(evaluations.size() - 1);
        }

        if (last != null) {
            stateView.setState(false, true);
            evaluationsApi.getOtherEvaluations(userId, last)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .lift(new ResultCheckTransformer<FriendsEvaluationsApiVO>())
                    .map(new Func1<FriendsEvaluationsApiVO, List<FriendsEvaluations>>() {
                        @Override
                        public List<FriendsEvaluations> call(FriendsEvaluationsApiVO vo) {
                            return vo.getEvaluations();
                        }
                    }).compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new Action1<List<FriendsEvaluations>>() {
                        @Override
                        public void call(List<FriendsEvaluations> evaluations) {
                            // Captured before `addAll`, so `updateProgress` gets the first new
                            // index and the number appended. For example, 10 existing and 5 new
                            // items give `(10, 5)`.
                            int start = FriendsEvaluationsAdapter.this.evaluations.size();
                            FriendsEvaluationsAdapter.this.evaluations.addAll(evaluations);
                            badgeView.updateProgress(start, evaluations.size());
                            stateView.setVisible(FriendsEvaluationsAdapter.this.evaluations.isEmpty());
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            stateView.showDialog(ErrorMessages.toErrorMessage(e), FriendsEvaluationsAdapter.this.evaluations.isEmpty(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retrying after a paging error reloads from the first page
                                    // through `reloadEvaluations` rather than repeating the page
                                    // request.
                                    reloadEvaluations();
                                }
                            });
                        }
                    });
        }
    }

    @Override
    public void registerEventBus() {
        // The context passed to the constructor, not this adapter, is registered with the default
        // EventBus; `unregisterEventBus` removes that same object.
        de.greenrobot.event.EventBus.getDefault().register(context);
    }

    @Override
    public void unregisterEventBus() {
        de.greenrobot.event.EventBus.getDefault().unregister(context);
    }

    @Override
    public void clearState() {

    }

    public void onEvent(String event) {

    }
}
