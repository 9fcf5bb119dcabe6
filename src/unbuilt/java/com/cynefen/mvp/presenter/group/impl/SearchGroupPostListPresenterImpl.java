/*
 * Drives the post side of a group search. Keyword searches and paged loads go through the API
 * object it creates, and the callback classes write the results into this presenter's
 * package-visible fields. A new search resets hasMore, and each later page is requested with the
 * current post count as its offset. Between onCreate and onDestroy it listens on EventBus for
 * search submissions, a tab double-click, likes, comment changes and post deletions, and updates
 * the held posts and the view.
 */
package com.cynefen.mvp.presenter.group.impl;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.cynefen.api.group.GroupPostListApi;
import com.cynefen.api.group.net.VolleyGroupPostListApi;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.event.GroupCompositeSearchSubmit;
import com.cynefen.event.GroupLikeEvent;
import com.cynefen.event.GroupPostCommentDeletedEvent;
import com.cynefen.event.GroupPostCommentedEvent;
import com.cynefen.event.GroupPostDeletedEvent;
import com.cynefen.helper.group.GroupPostItemHelper;
import com.cynefen.mvp.presenter.group.SearchGroupPostListPresenter;
import com.cynefen.mvp.view.RecyclerView;
import com.cynefen.mvp.view.group.SearchGroupPostListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupPostListPresenterImpl implements SearchGroupPostListPresenter {

    RecyclerView recyclerView;

    /**
     * Holds either direct matches or suggested posts, as showingPosts says; its size is the offset
     * of the next page.
     */
    List<GroupPost> posts = new ArrayList<>();

    /**
     * Set to false by a callback when a page returns fewer than 15 posts, and reset by loadPosts.
     */
    boolean hasMore = true;

    private String keyword;

    private GroupPostListApi api;

    Long lastSearchTime;

    SearchGroupPostListView view;

    boolean showingPosts = false;

    public SearchGroupPostListPresenterImpl(RecyclerView recyclerView, SearchGroupPostListView view) {
        this.recyclerView = recyclerView;
        this.view = view;
        api = new VolleyGroupPostListApi();
    }

    public void search(String keyword) {
        this.keyword = keyword;
        loadPosts(true);
    }

    @Override
    public void onPostPageChanged(int currentPosition, int pendingPosition) {

    }

    @Override
    public void loadPosts(boolean refresh) {
        if (TextUtils.isEmpty(keyword)) {
            recyclerView.showLoadError();
        } else {
            PostSearchCallback searchCallback = new PostSearchCallback(this, refresh);
            hasMore = true;
            recyclerView.setLoadingState(refresh, false);
            api.searchGroupPosts(this.keyword, searchCallback);
        }
    }

    @Override
    public void loadMorePosts() {
        // Stops after a short page, so reaching the end of the list makes no further request.
        if (hasMore) {
            PostLoadMoreCallback loadMoreCallback = new PostLoadMoreCallback(this);
            recyclerView.setLoadingState(false, true);
            api.getPostsPage(keyword, posts.size(), loadMoreCallback);
        }
    }

    @Override
    public void refreshPosts() {

    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onAttach(Activity activity) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts only to the post tab's double-click string, by showing the empty state; other strings
     * are ignored.
     */
    public void onEvent(String event) {
        if ("event_group_composite_search_post_tab_double_click".equals(event)) {
            view.showEmptyState();
        }
    }

    public void onEvent(GroupCompositeSearchSubmit submit) {
        search(submit.getKeyword());
    }

    /**
     * Comment counts are adjusted in whichever posts are held. Suggested posts and direct results
     * then get different view refreshes.
     */
    public void onEvent(GroupPostCommentedEvent event) {
        GroupPostItemHelper.adjustCommentCount(1, event.getPostId(), posts);
        if (showingPosts) {
            view.hideEmptySearch();
        } else {
            view.notifyPostsChanged();
        }
    }

    public void onEvent(GroupPostCommentDeletedEvent event) {
        GroupPostItemHelper.adjustCommentCount(-1, event.getCommentId(), posts);
        if (showingPosts) {
            view.hideEmptySearch();
        } else {
            view.notifyPostsChanged();
        }
    }

    // Notifies the view after a delay, unless a newer search has replaced this one by then.
    final void scheduleStaleCheck() {
        // The no-argument Handler uses the calling thread's Looper, so the check runs on that
        // thread about 3 seconds later.
        new Handler().postDelayed(new PostStaleCheckRunnable(this).withToken(lastSearchTime), 3000L);
    }

    /**
     * Likes are applied in both modes. The first post with the event's id is updated, and any
     * other action string leaves it unchanged.
     */
    public void onEvent(GroupLikeEvent event) {
        for (GroupPost post : posts) {
            if (!event.getPostId().equals(post.getPid())) {
                continue;
            }
            switch (event.getAction()) {
                case "likePost":
                    post.setLikeCount(post.getLikeCount() + 1);
                    post.setLiked(true);
                    break;
                case "cancelLikepost":
                    post.setLikeCount(post.getLikeCount() - 1);
                    post.setLiked(false);
                    break;
            }
            break;
        }
        if (showingPosts) {
            view.hideEmptySearch();
        } else {
            view.notifyPostsChanged();
        }
    }

    /**
     * Deletions apply only to direct results. The first matching post is removed, and the empty
     * view is shown when none remain; for example, removing the only post shows it.
     */
    public void onEvent(GroupPostDeletedEvent event) {
        if (!showingPosts) {
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).getPid().equals(event.getPostId())) {
                    posts.remove(i);
                    view.notifyPostsChanged();
                    if (posts.size() <= 0) {
                        recyclerView.showEmptyView();
                    } else {
                        recyclerView.hideEmptyView();
                    }
                    break;
                }
            }
        }
    }

    /**
     * An inner class created with presenter.new. It carries the match count reported by the
     * search, or zero after a failure.
     */
    public class SearchResultEvent {

        private int count;

        public SearchResultEvent(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }
}
