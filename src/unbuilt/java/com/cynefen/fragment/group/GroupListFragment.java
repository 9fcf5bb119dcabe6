/*
 * Lists the groups of the category taken from the CATEGORY argument, in a RecyclerView wrapped by
 * a RecyclerFooterAdapter, with pull-to-refresh and scroll paging. onViewCreated wires the list
 * first, then creates the presenter with the category, calls its onCreate and loads groups with
 * true. Swipe refresh loads with false. The presenter reports back through showGroups, updateCount
 * and the empty and error callbacks, and receives onDestroy when the fragment is destroyed.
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

import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.GroupListAdapter;
import com.cynefen.dto.group.Group;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.helper.ScrollableHelper;
import com.cynefen.mvp.presenter.group.GroupListPresenter;
import com.cynefen.mvp.presenter.group.impl.CategoryGroupListPresenterImpl;
import com.cynefen.mvp.view.group.GroupListView;
import com.cynefen.widget.DividerItemDecoration;
import com.cynefen.widget.RecyclerFooterAdapter;

import java.util.List;

public class GroupListFragment extends RecyclerFragment implements GroupListView {

    GroupListPresenter presenter;
    private GroupListAdapter adapter;
    private String category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_list, container, false);
        // Without arguments the category stays null, and it goes to the presenter as is.
        this.category = getArguments() != null ? getArguments().getString("CATEGORY") : null;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are wired before the presenter exists. They only reach it on a later refresh
        // or scroll, after this method has assigned it.
        setupRecyclerView();
        ensureViews();
        presenter = new CategoryGroupListPresenterImpl(category, this, this);
        presenter.onCreate();
        presenter.loadGroups(true);
    }

    private void setupRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadGroups(false);
            }
        });
        // Unlike the mentions list, this adapter is built without the presenter.
        adapter = new GroupListAdapter(getActivity());
        footerAdapter = new RecyclerFooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.a(new DividerItemDecoration(getActivity(), R.drawable.divider_spliterline_1dp_p17, 1, false, false));
        footerAdapter.setFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.view_list_footer, recyclerView, false));

        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because a LinearLayoutManager is installed above. When the helper
                // agrees and the footer is hidden, the next page of groups is requested.
                if (ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) GroupListFragment.this.recyclerView.getLayoutManager())) {
                    if (!footerAdapter.isFooterShown()) {
                        presenter.loadMoreGroups();
                    }
                }
            }
        });
    }

    @Override
    public void showGroups(List<Group> groups) {
        adapter.setGroups(groups);
        footerAdapter.finishLoading();
    }

    @Override
    public void showLoading() {
        // This only ends the footer's loading state, the same step showGroups takes after handing
        // over data.
        footerAdapter.finishLoading();
    }

    @Override
    public void updateCount(int itemCount, int totalCount) {
        footerAdapter.updateCounts(itemCount, totalCount);
    }

    @Override
    public void showEmptyState() {
        recyclerView.b(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the presenter's onCreate call in onViewCreated.
        presenter.onDestroy();
    }

    /**
     * Messages go to the host activity's showMessage instead of the superclass snackbar, so the
     * host must be a BaseActivity or the cast throws ClassCastException. With reload, the empty
     * view also shows the network error text.
     */
    @Override
    protected void showSnackbarNow(String msg, boolean reload, ActionClickListener listener) {
        ((BaseActivity) getActivity()).showMessage(msg);
        if (reload) {
            TextView tvMessage = (TextView) emptyView.findViewById(R.id.tv_message);
            tvMessage.setText(getString(R.string.text_network_error, msg));
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {
        // The empty view is shown with the no-categories text.
        emptyView.setVisibility(View.VISIBLE);
        TextView tvMessage = (TextView) emptyView.findViewById(R.id.tv_message);
        tvMessage.setText(R.string.text_no_categories);
    }
}
