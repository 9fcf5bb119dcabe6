/*
 * Lists the posts of one group, chosen by the "GID" argument, with pull-to-refresh for newer posts
 * and paging on scroll. A GroupPostPresenter is built after the list is set up and drives it
 * through the fragment's callbacks: showPosts replaces the data and showRange inserts a block. The
 * empty and error callbacks fill the shared empty view. Every notification goes to a HeaderAdapter
 * that wraps the post adapter and carries a progress view.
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

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupPostAdapter;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.group.contract.GroupSearchView;
import com.cynefen.mv_.group.presenter.GroupPostPresenter;
import com.cynefen.mv_.group.ui.GroupEmptyView;
import com.cynefen.mv_.group.ui.GroupPostPublishView;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderAdapter;
import com.cynefen.ui.widget.recyclerview.scroll.TrackingScrollListener;
import com.cynefen.support.util.LoadMoreChecker;

import java.util.List;

public class GroupDetailFragment extends RecyclerFragment implements GroupPostPublishView, GroupEmptyView {

    private GroupPostAdapter adapter;
    private GroupSearchView presenter;

    /**
     * Public, and set from the arguments in onCreateView; the presenter receives it in
     * onViewCreated.
     */
    public String groupId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_post_list, container, false);
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle holding "GID".
        groupId = getArguments().getString("GID");
        ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the adapter and listeners while presenter is still unset. The listeners read
        // presenter only when they fire, so they see the instance created below.
        refresh();
        if (presenter != null) {
            presenter.unregister();
        }
        presenter = new GroupPostPresenter(groupId, this, this, this);
        presenter.refresh(true);
        presenter.register();
    }

    private void refresh() {
        adapter = new GroupPostAdapter(getActivity(), this, "group_detail", this);
        loadingHelper = new HeaderAdapter(adapter);
        recyclerView.setAdapter(loadingHelper);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_grey, 1, false, false));
        loadingHelper.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh asks for newer posts rather than a full reload.
                presenter.loadNewer();
            }
        });
        // setOnScrollListener replaces any single listener set earlier. The inner listener is
        // wrapped in a TrackingScrollListener with the "group_detail" tag.
        recyclerView.setOnScrollListener(new TrackingScrollListener("group_detail",new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The header flag is checked first, so LoadMoreChecker runs only when no header is
                // shown.
                if (!loadingHelper.isHeaderShown() && LoadMoreChecker.shouldLoadMore(dy, (LinearLayoutManager) recyclerView.getLayoutManager())) {
                    presenter.loadMore();
                }
            }
        }));
    }


    @Override
    public void showPosts(List<GroupPost> posts) {
        adapter.setPosts(posts);
        loadingHelper.notifyDataSetChanged();

    }

    @Override
    public void onLoadMoreEnd() {
        loadingHelper.notifyDataSetChanged();
        }

    @Override
    public void showRange(int posStart, int count) {
        loadingHelper.notifyItemRangeInserted(posStart, count);
        // When posts land at the very top, e.g. showRange(0, 3), the list jumps to position 0 so
        // they are visible. Inserts lower down, e.g. showRange(20, 10), leave the scroll position
        // where it is.
        if(posStart == 0){
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showEmpty() {
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void setPublishEnabled(boolean enabled) {
        // Turns the pull-to-refresh gesture on or off.
        mSwipeRefreshLayout.setEnabled(enabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregister();
    }

    @Override
    protected void showError(String message, boolean showEmptyView, View.OnClickListener listener) {
        // Both the base error handling and the empty-view text are skipped while the fragment is
        // inactive. The inner isActive check repeats the outer one.
        if(isActive()) {
            super.showError(message,showEmptyView,listener);

            if (showEmptyView && isActive()) {
                ((TextView)mEmptyView.findViewById(R.id.tv_empty_description)).setText(getString(R.string.text_group_top_connect_error, message));
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (isActive()) {
            // Shows the empty view with the group's no-result text.
            mEmptyView.setVisibility(View.VISIBLE);
            ((TextView)mEmptyView.findViewById(R.id.tv_empty_description)).setText(R.string.text_group_top_no_result);
        }
    }

}
