/*
 * Shows group search results in a RecyclerView with swipe-to-refresh and scroll-triggered paging.
 * A GroupListAdapter holds the data and is wrapped in a GroupHeaderFooterAdapter that carries a
 * header and a footer. The presenter is built after the list is set up and feeds it through
 * SearchGroupListView calls. showGroups hides the header, while showSearchResult writes a subject
 * into it and shows it. A separate container shows or hides the result count.
 */
package com.cynefen.fragment.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.GroupHeaderFooterAdapter;
import com.cynefen.adapter.GroupListAdapter;
import com.cynefen.dto.group.Group;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.helper.ScrollableHelper;
import com.cynefen.mvp.presenter.group.SearchGroupListPresenter;
import com.cynefen.mvp.presenter.group.impl.SearchGroupListPresenterImpl;
import com.cynefen.mvp.view.group.SearchGroupListView;
import com.cynefen.widget.DividerItemDecoration;

import java.util.List;

public class CompositeSearchGroupListFragment extends RecyclerFragment implements SearchGroupListView {

    View resultCountContainer;

    SearchGroupListPresenter presenter;
    private GroupListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView is inflated and bound before super.onCreateView runs, and the method returns
        // what that super call returns.
        mRootView = inflater.inflate(R.layout.fragment_composite_search_group_list, container, false);
        ButterKnife.inject(this, mRootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is set up before the presenter exists. This works because the listeners read
        // the presenter field only when they fire.
        initRecyclerView();
        ensureViews();

        presenter = new SearchGroupListPresenterImpl(this, this);
        presenter.onCreate();
        // The presenter's onCreate runs before the first load. The first load passes true, while
        // pull-to-refresh passes false.
        presenter.loadGroups(true);
    }

    private void initRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadGroups(false);
            }
        });

        adapter = new GroupListAdapter(getActivity());
        // The RecyclerView holds the wrapper, not the inner adapter. Data goes into adapter, but
        // change notifications go through footerAdapter.
        footerAdapter = new GroupHeaderFooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        DividerItemDecoration itemDecoration
                = new DividerItemDecoration(getActivity(), R.drawable.divider_horizontal_1dp, 1, false, false);
        recyclerView.a(itemDecoration);
        // footerAdapter is cast to GroupHeaderFooterAdapter here and in the display methods, which
        // relies on it being the instance created just above.
        GroupHeaderFooterAdapter groupHeaderFooterAdapter = (GroupHeaderFooterAdapter) footerAdapter;
        groupHeaderFooterAdapter.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.item_group_header, recyclerView, false));
        footerAdapter.setFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_footer, recyclerView, false));

        recyclerView.a(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // More groups load only when ScrollableHelper agrees and footerAdapter.m() is
                // false. The presenter still hears every scroll through onSearchPageChanged.
                if (ScrollableHelper.shouldLoadMore(dy, layoutManager)) {
                    if (!footerAdapter.m()) {
                        presenter.loadMoreGroups();
                    }
                }
                presenter.onSearchPageChanged(dx, dy);
            }
        });
    }

    @Override
    public void showGroups(List<Group> groups) {
        GroupHeaderFooterAdapter groupHeaderFooterAdapter = (GroupHeaderFooterAdapter) footerAdapter;
        groupHeaderFooterAdapter.hideHeader();
        adapter.setGroups(groups);
        groupHeaderFooterAdapter.d();
    }

    @Override
    public void refreshList() {
        GroupHeaderFooterAdapter groupHeaderFooterAdapter = (GroupHeaderFooterAdapter) footerAdapter;
        groupHeaderFooterAdapter.hideHeader();
        groupHeaderFooterAdapter.d();
    }

    @Override
    public void updateCount(int start, int count) {
        footerAdapter.a(start, count);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields, including resultCountContainer, once the view is destroyed,
        // so the fragment holds no views until the next onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    protected void showSnackbarNow(String message, boolean isLongLength, ActionClickListener actionClickListener) {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.showMessage(message);
    }

    @Override
    public void showResultCount(int resultCount) {
        // The count fills the format argument of search_result_num. Then the container, which
        // showEmptySearch hides again, is made visible.
        TextView tvResultCount = (TextView) resultCountContainer.findViewById(R.id.tv_group_search_result_count);
        tvResultCount.setText(getString(R.string.search_result_num, resultCount));
        resultCountContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptySearch() {
        resultCountContainer.setVisibility(View.GONE);
    }

    @Override
    public void showSearchResult(List<Group> groups, String subject) {
        GroupHeaderFooterAdapter groupHeaderFooterAdapter = (GroupHeaderFooterAdapter) footerAdapter;
        // The subject goes into the header inflated in initRecyclerView, before the header is
        // shown and the list is replaced.
        View headerView = groupHeaderFooterAdapter.getHeaderView();
        TextView tvSubject = (TextView) headerView.findViewById(R.id.tv_subject);
        tvSubject.setText(subject);
        groupHeaderFooterAdapter.showHeader();
        adapter.setGroups(groups);
        groupHeaderFooterAdapter.d();
    }

    @Override
    public void showEmptyState() {
        // Does nothing when recyclerView is null.
        if (recyclerView != null) {
            recyclerView.b(0);
        }
    }
}
