/*
 * Shows comment search results, and when the presenter has recommended posts to show instead,
 * swaps the list over to them under a header carrying the keyword. setupRecyclerView builds two
 * adapter stacks once: the comment adapter wrapped in a footer adapter, and the post adapter
 * wrapped in a header adapter. showComments and refreshList install the first stack, and showPosts
 * installs the second. The presenter drives these through the view callbacks, and the refresh and
 * scroll listeners reach it through the package-visible field.
 */
package com.cynefen.fragment.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.GroupHeaderFooterAdapter;
import com.cynefen.adapter.GroupPostListAdapter;
import com.cynefen.adapter.SearchGroupPostCommentListAdapter;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.mvp.presenter.group.SearchGroupPostCommentListPresenter;
import com.cynefen.mvp.presenter.group.impl.SearchGroupPostCommentListPresenterImpl;
import com.cynefen.mvp.view.group.GroupPostCommentListView;
import com.cynefen.mvp.view.group.GroupPostLikeListView;
import com.cynefen.widget.DividerItemDecoration;
import com.cynefen.widget.RecyclerFooterAdapter;

import java.util.List;

public class SearchGroupPostCommentListFragment extends RecyclerFragment implements GroupPostCommentListView, GroupPostLikeListView {
    /**
     * Holds the result count text; injected, and nulled again by ButterKnife.reset in
     * onDestroyView.
     */
    View resultCountContainer;
    SearchGroupPostCommentListPresenter presenter;
    private SearchGroupPostCommentListAdapter adapter;
    /**
     * The post and header adapters are built up front but reach the RecyclerView only when
     * showPosts runs.
     */
    private GroupPostListAdapter postAdapter;
    private GroupHeaderFooterAdapter headerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycler_view_with_empty,container, false);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        ensureViews();
        // A presenter left from an earlier view of this same fragment instance is destroyed before
        // a new one replaces it.
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = new SearchGroupPostCommentListPresenterImpl(this, this);
        presenter.onCreate();
        // true marks the start-up load, as opposed to the false passed on pull-to-refresh.
        presenter.setRefreshing(true);
    }
    private void setupRecyclerView() {
        adapter = new SearchGroupPostCommentListAdapter(getActivity(),this);
        footerAdapter = new RecyclerFooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);
        recyclerView.a(new DividerItemDecoration(getActivity(), R.drawable.divider_category, 1, false, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        footerAdapter.setFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_load_more, recyclerView, false));
        swipeRefreshLayout.setOnRefreshListener(new SearchGroupPostCommentListFragment$1(this));
        recyclerView.a(new SearchGroupPostCommentListFragment$2(this));

        // Recommended posts are shown when the comment search has no results
        postAdapter = new GroupPostListAdapter(getActivity(), this, "search_recommend");
        // The header adapter wraps the post adapter, so the header row comes before the posts.
        headerAdapter = new GroupHeaderFooterAdapter(postAdapter);
        // Inflated against the list without being attached; showPosts later writes the keyword
        // into this header.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_group_postlist_header, recyclerView, false);
        headerAdapter.setHeaderView(headerView);
    }

    @Override
    public void showComments(List<GroupPostComment> comments) {
        // Reinstalls the comment adapter, since showPosts may have left the header adapter in
        // place.
        recyclerView.setAdapter(footerAdapter);
        adapter.setComments(comments);
        footerAdapter.hideLoading();
    }

    @Override
    public void refreshList() {
        // Also reinstalls the comment adapter, so a refresh leaves the recommended-post view.
        recyclerView.setAdapter(footerAdapter);
        footerAdapter.hideLoading();
    }

    @Override
    public void updateCount(int listCount, int totalCount) {
        // Counts go only to the comment footer, not to the header adapter.
        footerAdapter.updateCount(listCount, totalCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views, including resultCountContainer, once the view is gone.
        ButterKnife.reset(this);
    }

    @Override
    public void showCommentCount(int count) {
        // Skips the update when the views have been reset, for example after onDestroyView.
        if (resultCountContainer == null) {
            return;
        }
        ((TextView) resultCountContainer.findViewById(R.id.result_count_tv)).setText(getString(R.string.comment_count, count));
        // The count is formatted into the comment_count string first, then the container is made
        // visible.
        resultCountContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState() {
        // Only hides the count container; the installed adapter is left as it is.
        resultCountContainer.setVisibility(View.GONE);
    }

    @Override
    public void showPosts(List<GroupPost> posts, final String keyword) {
        recyclerView.setAdapter(headerAdapter);
        // The keyword goes into the header's title view before the posts are set.
        TextView textView = (TextView) headerAdapter.getHeaderView().findViewById(R.id.group_title);
        textView.setText(keyword);
        headerAdapter.showHeader();
        postAdapter.setPosts(posts);
        headerAdapter.hideLoading();
    }

    @Override
    public void hideEmptyState() {
        // Acts on the header adapter only and does not change which adapter is installed.
        headerAdapter.showHeader();
        headerAdapter.hideLoading();
    }

    @Override
    public void scrollToTop() {
        // Guarded so that a call arriving after the view is gone does nothing.
        if (recyclerView != null) {
            recyclerView.b(0);
        }
    }

    /**
     * Only passes the message to the host activity, which must be a BaseActivity; the superclass
     * method is not called and the empty view is left unchanged.
     */
    @Override
    protected void showSnackbarNow(String message, boolean showEmpty, ActionClickListener actionListener) {
        ((BaseActivity) getActivity()).showMessage(message);
    }
}
