/*
 * Shows a paged, swipe-refreshable list of evaluations for the user id read from the fragment
 * arguments. In onViewCreated a FriendsEvaluationsAdapter is built with this fragment as its
 * callbacks and wrapped in a HeaderAdapter stored in loadingHelper. The RecyclerView is bound to
 * that wrapper, so refresh, updateProgress and showCount all notify loadingHelper. The adapter's
 * event bus registration is made after the list is set up and removed in onDestroy, or earlier
 * when a new adapter replaces it.
 */
package com.cynefen.ui.fragment.connection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.adapter.connection.FriendsEvaluationsAdapter;
import com.cynefen.support.util.LoadMoreChecker;
import com.cynefen.mv_.connection.ui.BadgeView;
import com.cynefen.ui.activity.connection.OtherFriendEvaluationsActivity;
import com.cynefen.ui.dialog.StyledAlertDialog;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderAdapter;

/**
 * Screen listing evaluations for the user id passed in the arguments. The field named presenter is
 * a FriendsEvaluationsAdapter, which serves both as the presenter and as the list adapter wrapped
 * by loadingHelper.
 */
public class EvaluationsFragment extends RecyclerFragment implements BadgeView {

    private FriendsEvaluationsAdapter presenter;
    private String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment machinery attaches whatever view
        // onCreateView returns.
        rootView = inflater.inflate(R.layout.fragment_evaluations, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        userId = getArguments().getString(OtherFriendEvaluationsActivity.EXTRA_ID_KEY);
        // onViewCreated can run again for the same fragment instance when its view is recreated,
        // so the previous adapter is unregistered first; otherwise two adapters would handle the
        // same bus events.
        if (presenter != null) {
            presenter.unregisterEventBus();
        }
        // The fragment is passed three times because it fills three callback roles for the
        // adapter, one of them BadgeView.
        presenter = new FriendsEvaluationsAdapter(this, this, this, userId, getActivity());
        setupRecyclerView();
        // Registered only after setupRecyclerView, because the callbacks the adapter calls back
        // into dereference loadingHelper.
        presenter.registerEventBus();
        presenter.loadEvaluations(false);
    }

    private void setupRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reloadEvaluations();
            }
        });
        // The header view set below is the progress row; isHeaderShown is used later as the "page
        // still loading" signal.
        loadingHelper = new HeaderAdapter(presenter);
        recyclerView.setAdapter(loadingHelper);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadingHelper.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A shown progress header is treated as a load in flight, so scrolling during it
                // doesn't request another page.
                if (LoadMoreChecker.shouldLoadMore(dy, (LinearLayoutManager) recyclerView.getLayoutManager()) && !loadingHelper.isHeaderShown()) {
                    presenter.loadMore();
                }
            }
        });
    }

    @Override
    public void refresh() {
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void updateProgress(int position, int count) {
        loadingHelper.notifyItemRangeInserted(position, count);
    }

    @Override
    public void showCount(int count) {
        // The int is used as the wrapper position of the removed row.
        loadingHelper.notifyItemRemoved(count);
    }

    /**
     * Opens a cancelable confirm dialog; only the positive button deletes, using the position
     * captured when the dialog was opened.
     */
    @Override
    public void showBadge(final int position) {
        new StyledAlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setMessage(R.string.text_delete_evaluation_hint)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteEvaluation(position);
                    }
                })
                .create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregisterEventBus();
    }

    @Override
    protected void showError(String message, boolean shouldShowNoDataView, View.OnClickListener retryListener) {
        super.showError(message, shouldShowNoDataView, retryListener);
        // Only on the no-data path is the description replaced, with the error message formatted
        // into the connect-error text.
        if (shouldShowNoDataView) {
            ((TextView) mEmptyView.findViewById(R.id.tv_empty_description)).setText(getString(R.string.text_group_top_connect_error, message));
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Always shows the empty view with the no-evaluations text; list contents aren't checked
        // here.
        mEmptyView.setVisibility(View.VISIBLE);
        ((TextView) mEmptyView.findViewById(R.id.tv_empty_description)).setText(R.string.text_list_no_other_evaluations);
    }
}
