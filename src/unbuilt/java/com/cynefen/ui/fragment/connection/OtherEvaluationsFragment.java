/*
 * Shows another user's evaluations as a paged list that can be refreshed by swiping. The user id
 * is read from the fragment arguments and given to OtherFriendsEvaluationsAdapter, which also
 * receives this fragment as its view. The PagedPeopleView methods below pass list changes to the
 * header-wrapping adapter, open a delete confirmation and fill the empty view. The separate
 * listener classes read the adapter and loadingHelper fields, so both must be set before any event
 * arrives.
 */
package com.cynefen.ui.fragment.connection;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.adapter.connection.OtherFriendsEvaluationsAdapter;
import com.cynefen.mv_.view.career.experience.PagedPeopleView;
import com.cynefen.ui.activity.connection.OtherFriendEvaluationsActivity;
import com.cynefen.ui.dialog.ThemedDialog;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderWrapperAdapter;

public class OtherEvaluationsFragment extends RecyclerFragment implements PagedPeopleView {

    OtherFriendsEvaluationsAdapter adapter;
    private String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView runs, and that call's result is returned.
        rootView = inflater.inflate(R.layout.fragment_evaluations, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments must carry the id under OtherFriendEvaluationsActivity.EXTRA_ID, and
        // without a Bundle this line throws.
        userId = arguments.getString(OtherFriendEvaluationsActivity.EXTRA_ID);
        adapter = new OtherFriendsEvaluationsAdapter(this, this, this, userId, getActivity());
        // This call must come after the adapter is created, because setupRecyclerView wraps the
        // adapter field.
        setupRecyclerView();
        adapter.init();
        adapter.loadData(false);

    }

    private void setupRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(new OtherEvaluationsRefreshListener(this));
        loadingHelper = new HeaderWrapperAdapter(adapter);
        recyclerView.setAdapter(loadingHelper);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        // The scroll listener casts this to LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false);
        // The progress layout becomes the wrapper's header, and the scroll listener checks for it
        // through hasHeader.
        loadingHelper.setHeaderView(footerView);
        recyclerView.addOnScrollListener(new OtherEvaluationsScrollListener(this));
    }

    @Override
    public void refresh() {
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void showRange(int i, int i1) {
        // The arguments are start and count, so (10, 5) means rows 10 to 14 were inserted.
        loadingHelper.notifyItemRangeInserted(i, i1);
    }

    @Override
    public void setPageIndex(int i) {
        loadingHelper.notifyItemRemoved(i);
    }

    @Override
    public void setPageSize(final int position) {
        // Asks for confirmation before deleting the item at position. Only the delete button has a
        // listener.
        new ThemedDialog(getActivity())
                .setCancelable(true)
                .setTitle(R.string.text_delete_evaluation_hint)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_delete, new OtherEvaluationsDeleteListener(this, position))
                .create()
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.destroy();
    }

    @Override
    protected void showError(String error, boolean showEmpty, View.OnClickListener retryListener) {
        super.showError(error, showEmpty, retryListener);
        if (showEmpty) {
            ((TextView) mEmptyView.findViewById(R.id.tv_empty_description)).setText(getString(R.string.text_group_top_connect_error, error));
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading2() {
        mEmptyView.setVisibility(View.VISIBLE);
        ((TextView) mEmptyView.findViewById(R.id.tv_empty_description)).setText(R.string.text_list_no_other_evaluations);
    }
}
