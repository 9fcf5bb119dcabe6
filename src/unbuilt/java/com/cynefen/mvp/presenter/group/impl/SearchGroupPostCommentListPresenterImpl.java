/*
 * Drives the comment side of a group search. It issues keyword searches and paged loads through
 * the API object it creates, and the callback classes write the results back into its
 * package-visible fields. A search starts from scratch and resets hasMore, while each later page
 * uses the current comment count as its offset. Between onCreate and onDestroy it listens on
 * EventBus for search submissions, a tab double-click, likes and comment changes.
 */
package com.cynefen.mvp.presenter.group.impl;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.cynefen.api.group.GroupPostCommentListApi;
import com.cynefen.api.group.net.VolleyGroupPostCommentListApi;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.event.GroupCompositeSearchSubmit;
import com.cynefen.event.GroupLikeEvent;
import com.cynefen.event.GroupPostCommentDeletedEvent;
import com.cynefen.event.GroupPostCommentedEvent;
import com.cynefen.helper.group.GroupPostItemHelper;
import com.cynefen.mvp.presenter.group.SearchGroupPostCommentListPresenter;
import com.cynefen.mvp.view.RecyclerView;
import com.cynefen.mvp.view.group.GroupPostCommentListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupPostCommentListPresenterImpl implements SearchGroupPostCommentListPresenter {

    GroupPostCommentListView view;

    RecyclerView recyclerView;

    /**
     * Comments shown for the current search; the list size is the offset of the next page.
     */
    List<GroupPostComment> comments = new ArrayList<>();

    List<GroupPost> posts = new ArrayList<>();

    /**
     * Cleared by a callback when a page comes back short, and reset to true at each new search.
     */
    boolean hasMore = true;

    private String keyword;

    private GroupPostCommentListApi api;

    /**
     * Time in milliseconds of the last successful comment search, used as the stale check token.
     */
    Long lastSearchTime;

    /**
     * True while suggested posts are shown instead of comments; it decides which view update the
     * event handlers make.
     */
    boolean showingPosts = false;

    public SearchGroupPostCommentListPresenterImpl(GroupPostCommentListView view, RecyclerView recyclerView) {
        this.view = view;
        this.recyclerView = recyclerView;
        api = new VolleyGroupPostCommentListApi();
    }

    public void search(String keyword) {
        this.keyword = keyword;
        setRefreshing(true);
    }

    @Override
    public void onCommentPageChanged(int currentPosition, int pendingPosition) {

    }

    /**
     * Without a keyword nothing is requested and the list shows a load error. Otherwise hasMore is
     * reset before the request, so a short page from an earlier search does not block paging.
     */
    @Override
    public void setRefreshing(boolean refresh) {
        if (TextUtils.isEmpty(keyword)) {
            recyclerView.showLoadError();
        } else {
            CommentSearchCallback searchCallback = new CommentSearchCallback(this, refresh);
            hasMore = true;
            recyclerView.setLoadingState(refresh, false);
            api.searchComments(this.keyword, searchCallback);
        }
    }

    @Override
    public void loadMoreComments() {
        // Once a short page has been seen this does nothing, so scrolling past the end makes no
        // request.
        if (hasMore) {
            CommentLoadMoreCallback loadMoreCallback = new CommentLoadMoreCallback(this);
            recyclerView.setLoadingState(false, true);
            api.getCommentsPage(keyword,comments.size(), loadMoreCallback);
        }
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
     * Plain string events arrive here; only the comment tab double-click string is acted on.
     */
    public void onEvent(String event) {
        if ("event_group_composite_search_comment_tab_double_click".equals(event)) {
            view.onTabDoubleClicked();
        }
    }

    public void onEvent(GroupCompositeSearchSubmit submit) {
        search(submit.getKeyword());
    }

    // Notifies the view after a delay, unless a newer search has replaced this one by then.
    final void scheduleStaleCheck() {
        // The no-argument Handler binds to the calling thread's Looper, so the check runs on that
        // same thread about 3 seconds later.
        new Handler().postDelayed(new CommentStaleCheckRunnable(this).withToken(lastSearchTime), 3000L);
    }

    /**
     * Acts only while suggested posts are shown. The first post with the event's id has its like
     * count and flag changed, then the loop stops; unknown action strings leave the post
     * unchanged.
     */
    public void onEvent(GroupLikeEvent event) {
        if (showingPosts) {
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
            view.hideEmptyState();
        }
    }


    @Override
    public void onEvent(GroupPostCommentedEvent event) {
        GroupPostItemHelper.adjustCommentCount(1, event.getPostId(), posts);
        if (showingPosts) {
            view.hideEmptyState();
        } else {
            view.notifyCommentsChanged();
        }
    }

    @Override
    public void onEvent(GroupPostCommentDeletedEvent event) {
        GroupPostItemHelper.adjustCommentCount(-1, event.getCommentId(), posts);
        if (showingPosts) {
            view.hideEmptyState();
        } else {
            view.notifyCommentsChanged();
        }
    }

    /**
     * An inner class, so instances are created with presenter.new. It carries the result count, or
     * zero after a failed search.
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
