/*
 * Lists the user's groups in a RecyclerView with sticky category headers and pull-to-refresh. A
 * GroupListPresenter is created with the view, loads the list and calls back through showGroups,
 * showError and hideLoading. One groups list object is handed to both the row adapter and the
 * header adapter. showGroups refills that list in place and then rebuilds the sticky decoration.
 */
package com.cynefen.ui.fragment.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupCategoryAdapter;
import com.cynefen.adapter.group.MyGroupAdapter;
import com.cynefen.mv_.group.contract.GroupListFragmentView;
import com.cynefen.mv_.group.presenter.GroupListPresenter;
import com.cynefen.mv_.group.ui.GroupSuggestionView;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyGroupFragment extends RecyclerFragment implements GroupSuggestionView {
    @BindView(R.id.root_view)
    View mParentView;
    private List<Group> groups = new ArrayList<>();
    private GroupCategoryAdapter stickyHeaderAdapter;
    private com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration stickyDecoration;
    private HeaderAdapter wrapperAdapter;
    private GroupListFragmentView presenter;
    private MyGroupAdapter groupAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated into the base class's rootView before delegating to super.onCreateView.
        rootView = inflater.inflate(R.layout.fragment_my_group, container, false);
        ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment instance can outlive its view, so a presenter from an earlier view is
        // detached before a new one replaces it.
        if (presenter != null) {
            presenter.detach();
        }
        presenter = new GroupListPresenter(this, this, this);
        presenter.attach();
        // Order matters: setupStickyHeader uses the groupAdapter and recycler view that
        // setupRecyclerView configures.
        setupRecyclerView();
        setupStickyHeader();
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        // The first load passes true; the swipe gesture passes false.
        presenter.refresh(true);

    }

    private void setupRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh(false);
            }
        });
        groupAdapter = new MyGroupAdapter(groups, getActivity());
        // The recycler view holds the header wrapper, so change notifications go to
        // wrapperAdapter. The sticky builder below is given the inner groupAdapter.
        wrapperAdapter = new HeaderAdapter(groupAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setupStickyHeader() {
        stickyHeaderAdapter = new GroupCategoryAdapter(groups);
        stickyDecoration = new com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder().setAdapter(groupAdapter).setRecyclerView(recyclerView).setStickyHeadersAdapter(stickyHeaderAdapter).build();
        recyclerView.addItemDecoration(stickyDecoration);
    }

    @Override
    public void showGroups(List<Group> groups) {
        mParentView.setBackgroundColor(getResources().getColor(R.color.greyececec));
        // Cleared and refilled rather than reassigned, so the adapters built from this list object
        // see the new contents.
        this.groups.clear();
        this.groups.addAll(groups);
        wrapperAdapter.notifyDataSetChanged();
        // The sticky header decoration is rebuilt for the new data
        recyclerView.removeItemDecoration(stickyDecoration);
        setupStickyHeader();
    }

    @Override
    public void showToast(String s) {

    }

    @Override
    public void refresh() {
        // Scrolls back to the first row.
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    protected void showError(String message, boolean isError, View.OnClickListener listener) {
        super.showError(message, isError, listener);
        // Only while active, the empty view also shows the error, with message inserted into
        // text_group_top_connect_error.
        if (isError && isActive()) {
            ((TextView) mEmptyView.findViewById(R.id.tv_empty_description)).setText(getString(R.string.text_group_top_connect_error, message));
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Each call while active makes the empty view visible with the no-groups text.
        if (isActive()) {
            mEmptyView.setVisibility(View.VISIBLE);
            ((TextView) mEmptyView.findViewById(R.id.tv_empty_description)).setText(getString(R.string.text_my_group_noting));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter that onViewCreated attached.
        presenter.detach();
    }
}
