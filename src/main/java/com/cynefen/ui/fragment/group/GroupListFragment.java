/*
 * Lists the groups of one category, with pull-to-refresh and paging on scroll, driven by a
 * GroupListPresenterImpl. The fragment sets up the list first, then builds the presenter and
 * starts the first load. The presenter calls back with showGroups to replace the data and showPage
 * to insert a new page into the HeaderAdapter wrapper. Errors show a toast and the empty view.
 */
package com.cynefen.ui.fragment.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupListAdapter;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.mv_.group.contract.GroupListView;
import com.cynefen.mv_.group.presenter.GroupListPresenterImpl;
import com.cynefen.mv_.group.ui.GroupPagingView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderAdapter;
import com.cynefen.support.util.LoadMoreChecker;

import java.util.List;

public class GroupListFragment extends RecyclerFragment implements GroupPagingView {

    private GroupListAdapter adapter;
    /**
     * Null when the fragment has no arguments or the "CATEGORY" key is missing; it is passed to
     * the presenter as is.
     */
    private String category;
    private GroupListView presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_list, container, false);
        // The bundle is null-checked, so this fragment also works when created without arguments.
        category = getArguments() != null ? getArguments().getString("CATEGORY") : null;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is set up before the presenter exists. The listeners read presenter only when
        // they fire, so they use the instance created below.
        setupRecyclerView();
        showLoading();
        presenter = new GroupListPresenterImpl(category, this, this, this);
        // showLoading() is paired with hideLoading() in onDestroy.
        presenter.showLoading();
        presenter.loadGroups(true);
    }

    private void setupRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false, where the first load passes true.
                presenter.loadGroups(false);
            }
        });
        adapter = new GroupListAdapter(getActivity());
        loadingHelper = new HeaderAdapter(adapter);
        recyclerView.setAdapter(loadingHelper);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        loadingHelper.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Requests the next page only when LoadMoreChecker agrees and the wrapper's header
                // is not shown.
                if (LoadMoreChecker.shouldLoadMore(dy, (LinearLayoutManager) recyclerView.getLayoutManager()) && !loadingHelper.isHeaderShown()) {
                    presenter.loadMoreGroups();
                }
            }
        });
    }

    @Override
    public void showGroups(List<Group> groups) {
        adapter.setGroups(groups);
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void showPage(int pageStart, int count) {
        // pageStart is applied to the wrapper as given. For example, showPage(20, 10) animates ten
        // new rows at positions 20 to 29.
        loadingHelper.notifyItemRangeInserted(pageStart, count);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is set only in onViewCreated, so this call goes to the instance made there.
        presenter.hideLoading();
    }

    @Override
    protected void showError(String message, boolean showEmptyView, View.OnClickListener listener) {
        // super.showError is not called. The toast goes through the host, which must be a
        // BaseActivity, and the inner isActive check repeats the outer one.
        if (isActive()) {
            ((BaseActivity) getActivity()).showToast(message);
            if (showEmptyView && isActive()) {
                ((TextView) mEmptyView.findViewById(R.id.tv_empty_description)).setText(getString(R.string.text_group_top_connect_error, message));
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (isActive()) {
            // Shows the empty view with the all-groups no-result text.
            mEmptyView.setVisibility(View.VISIBLE);
            ((TextView) mEmptyView.findViewById(R.id.tv_empty_description)).setText(R.string.text_all_group_no_result);
        }
    }

}
