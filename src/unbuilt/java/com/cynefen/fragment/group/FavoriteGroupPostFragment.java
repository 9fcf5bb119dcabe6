/*
 * Shows group posts in a RecyclerView with swipe-to-refresh, scroll paging and a header that can
 * hold a subject, plus a per-post dialog to unlike or share. The presenter is created in
 * onCreateView, so it already exists when initRecyclerView passes it to the GroupPostListAdapter.
 * It then drives the list through FavoriteGroupPostView and GroupPostLikeListView calls. Two
 * display modes share the list: showPosts without a subject hides the header and gives the adapter
 * the presenter, while showPosts with a subject shows the header and gives the adapter null.
 */
package com.cynefen.fragment.group;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.R;
import com.cynefen.adapter.GroupHeaderFooterAdapter;
import com.cynefen.adapter.GroupPostListAdapter;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.helper.ScrollableHelper;
import com.cynefen.helper.group.GroupShareHelper;
import com.cynefen.mvp.presenter.group.FavoriteGroupPostPresenter;
import com.cynefen.mvp.presenter.group.impl.FavoriteGroupPostPresenterImpl;
import com.cynefen.mvp.view.group.FavoriteGroupPostView;
import com.cynefen.mvp.view.group.GroupPostLikeListView;
import com.cynefen.widget.DividerItemDecoration;
import com.cynefen.widget.picasso.scroll.PicassoFlingScrollListener;

import java.util.List;

public class FavoriteGroupPostFragment extends RecyclerFragment implements FavoriteGroupPostView, GroupPostLikeListView {
    private GroupPostListAdapter adapter;
    FavoriteGroupPostPresenter presenter;
    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is built before super.onCreateView because initRecyclerView later passes
        // it into the adapter's constructor.
        mRootView = inflater.inflate(R.layout.fragment_favorite_group_post, container, false);
        ButterKnife.inject(this, mRootView);
        presenter = new FavoriteGroupPostPresenterImpl(this, this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();

        presenter.loadPosts(true);
    }

    private void initRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadPosts(false);
            }
        });

        // The adapter gets the same tag, favorite_group, as the PicassoFlingScrollListener below.
        adapter = new GroupPostListAdapter(getActivity(), this, presenter, "favorite_group");
        footerAdapter = new GroupHeaderFooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration
                = new DividerItemDecoration(getActivity(), R.drawable.favorite_divider, 1, false, false);
        recyclerView.a(itemDecoration);
        GroupHeaderFooterAdapter groupHeaderFooterAdapter = (GroupHeaderFooterAdapter) footerAdapter;
        groupHeaderFooterAdapter.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.item_group_header, recyclerView, false));
        footerAdapter.setFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_footer, recyclerView, false));

        // The paging listener is handed to PicassoFlingScrollListener instead of being registered
        // itself, and setOnScrollListener replaces any earlier listener.
        recyclerView.setOnScrollListener(
                new PicassoFlingScrollListener("favorite_group", new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // More posts load only when ScrollableHelper agrees and footerAdapter.m()
                        // is false.
                        if (ScrollableHelper.shouldLoadMore(dy, layoutManager)) {
                            if (!footerAdapter.m()) {
                                presenter.loadMorePosts();
                            }
                        }
                    }
                }));
    }

    @Override
    public void showPosts(List<GroupPost> groupPosts) {
        GroupHeaderFooterAdapter groupHeaderFooterAdapter = (GroupHeaderFooterAdapter) footerAdapter;
        groupHeaderFooterAdapter.hideHeader();
        // Puts the presenter back on the adapter, undoing the null that the subject version of
        // showPosts sets.
        adapter.setFavoritePresenter(presenter);
        adapter.setPosts(groupPosts);
        footerAdapter.d();
    }

    @Override
    public void refreshList() {
        GroupHeaderFooterAdapter groupHeaderFooterAdapter = (GroupHeaderFooterAdapter) footerAdapter;
        groupHeaderFooterAdapter.hideHeader();
        adapter.setFavoritePresenter(presenter);
        footerAdapter.d();
    }

    @Override
    public void updateCount(int start, int count) {
        footerAdapter.a(start, count);
    }

    @Override
    public void showEmptyState() {
        // Unlike the search list, this has no null check, so it needs the view to exist.
        recyclerView.b(0);
    }

    @Override
    public void updatePost(final GroupPost post, final int position) {
        // Each call builds a new dialog and stores it in the dialog field, so dismissDialog closes
        // only the latest one.
        dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        View dialogView = getActivity().getLayoutInflater().inflate(
                R.layout.dlg_unlike_post, null);

        // requestWindowFeature must come before setContentView; Android throws if the content is
        // already set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Button unlikeView = (Button) dialogView.findViewById(R.id.btn_favorite_cancel);
        Button shareView = (Button) dialogView.findViewById(R.id.btn_share);
        unlikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unlike click only sends the post id and position to the presenter and leaves
                // the dialog open. The share click dismisses the dialog itself.
                presenter.onPostIdChanged(post.getPid(), position);
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupShareHelper.shareGroupPost(getActivity(), post.getPid(), post.getSubject(), post.getShareContent());
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }

    @Override
    public void showTip(String message) {
        showErrorDialog(message);
    }

    @Override
    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public void showPostCount(int postCount) {
        footerAdapter.e(postCount);
    }

    @Override
    protected void showSnackbarNow(String message, boolean isLongLength, ActionClickListener actionClickListener) {
        super.showSnackbarNow(message, isLongLength, actionClickListener);
        // After the parent handles the message, a long message is also formatted into the empty
        // view through group_favorite_empty_view_message and the empty view is shown. Short
        // messages go only to the parent.
        if (isLongLength) {
            TextView tvMessage = (TextView) emptyView.findViewById(R.id.tv_empty_content);
            tvMessage.setText(getString(R.string.group_favorite_empty_view_message, message));
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {
        // Shows the empty view with a fixed string, whereas showSnackbarNow formats a message into
        // it.
        emptyView.setVisibility(View.VISIBLE);

        TextView tvMessage = (TextView) emptyView.findViewById(R.id.tv_empty_content);
        tvMessage.setText(R.string.group_favorite_posts_empty_view_message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void showPosts(List<GroupPost> posts, String subject) {

        // The presenter is cleared before the posts are set, so the adapter holds null for this
        // list.
        adapter.setFavoritePresenter(null);

        GroupHeaderFooterAdapter groupHeaderFooterAdapter = (GroupHeaderFooterAdapter) footerAdapter;
        View headerView = groupHeaderFooterAdapter.getHeaderView();
        TextView tvSubject = (TextView) headerView.findViewById(R.id.tv_subject);
        tvSubject.setText(subject);
        groupHeaderFooterAdapter.showHeader();
        adapter.setPosts(posts);
        groupHeaderFooterAdapter.d();
    }

    @Override
    public void hideEmptyState() {
        GroupHeaderFooterAdapter groupHeaderFooterAdapter = (GroupHeaderFooterAdapter) footerAdapter;
        // Shows the header without changing its text, so it keeps the last subject set by
        // showPosts.
        groupHeaderFooterAdapter.showHeader();
        groupHeaderFooterAdapter.d();
    }
}
