/*
 * Holds the post list of one group and keeps it in step with a list view and a RecyclerView
 * wrapper. The same posts list is handed to the view in the constructor, and each later change
 * edits that list in place before calling refreshList or updateCount. loadPosts replaces the whole
 * list, loadMorePosts appends the page after the last post, and refreshPosts inserts the page
 * fetched before the first post. Every failed request shows a snackbar whose action repeats the
 * same call, and onEvent overloads apply like, delete and comment events to the loaded posts.
 */
package com.cynefen.mvp.presenter.group.impl;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.api.group.GroupPostListApi;
import com.cynefen.api.group.net.VolleyGroupPostListApi;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.event.GroupLikeEvent;
import com.cynefen.event.GroupPostCommentDeletedEvent;
import com.cynefen.event.GroupPostCommentedEvent;
import com.cynefen.event.GroupPostDeletedEvent;
import com.cynefen.helper.group.GroupPostItemHelper;
import com.cynefen.mvp.presenter.group.GroupDetailsPresenter;
import com.cynefen.mvp.view.RecyclerView;
import com.cynefen.mvp.view.group.GroupDetailsPostListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailsPresenterImpl implements GroupDetailsPresenter {

    /**
     * Given to the view in the constructor; every later change mutates this same list before the
     * view is notified.
     */
    List<GroupPost> posts = new ArrayList<>();
    /**
     * Starts true, and loadMorePosts only fetches while it stays true.
     */
    boolean hasMore = true;
    GroupDetailsPostListView view;
    RecyclerView recyclerView;
    private String groupId;
    private GroupPostListApi api;

    public GroupDetailsPresenterImpl(String groupId, GroupDetailsPostListView view, RecyclerView recyclerView) {
        this.view = view;
        this.recyclerView = recyclerView;
        this.groupId = groupId;
        this.api = new VolleyGroupPostListApi();
        view.showPosts(posts);
    }

    @Override
    public void loadPosts(final boolean refreshing) {
        recyclerView.setLoadingState(refreshing, false);
        api.getGroupPosts(groupId, new GroupPostListApi.Callback() {
            @Override
            public void onSuccess(List<GroupPost> postsArray, int total) {
                // A full load discards everything loaded so far and sets hasMore back to true, so
                // paging restarts from the new last post.
                posts.clear();
                posts.addAll(postsArray);
                hasMore = true;
                view.refreshList();
                recyclerView.setLoadMoreEnabled(posts.isEmpty());
            }

            @Override
            public void onError(String msg) {
                recyclerView.showSnackbar(msg, posts.isEmpty(), new ActionClickListener() {

                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        // The retry re-runs loadPosts with the same refreshing flag as the failed
                        // call; showSnackbar also receives whether the list is empty.
                        loadPosts(refreshing);
                    }
                });
            }
        });
    }

    @Override
    public void loadMorePosts() {
        if (hasMore) {
            // With an empty list there is no anchor post, so nothing is requested; loadPosts has
            // to fill the list first.
            GroupPost lastItem = posts.isEmpty() ? null : posts.get(posts.size() - 1);
            if (lastItem != null) {
                recyclerView.setLoadingState(false, true);
                api.getPostsOfGroup(groupId, false, lastItem, new GroupPostListApi.Callback() {
                    @Override
                    public void onSuccess(List<GroupPost> postsArray, int total) {
                        // start is the size before appending, so updateCount gets the index of the
                        // first new post: with 25 posts loaded and a page of 10, it calls
                        // updateCount(25, 10).
                        int start = posts.size();
                        posts.addAll(postsArray);
                        view.updateCount(start, postsArray.size());
                        recyclerView.setLoadMoreEnabled(posts.isEmpty());
                        // A page shorter than 25 posts means the end of the list
                        if (postsArray.size() < 25L) {
                            // Only a full load sets hasMore back to true, so until then later
                            // loadMorePosts calls do nothing.
                            hasMore = false;
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        recyclerView.showSnackbar(msg, posts.isEmpty(), new ActionClickListener() {

                            @Override
                            public void onActionClicked(Snackbar snackbar) {
                                loadMorePosts();
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void refreshPosts() {
        // Like loadMorePosts this needs at least one post, here the first one as the anchor, and
        // it passes true where loadMorePosts passes false.
        GroupPost firstItem = posts.isEmpty() ? null : posts.get(0);
        if (firstItem != null) {
            recyclerView.setLoadingState(false, false);
            api.getPostsOfGroup(groupId, true, firstItem, new GroupPostListApi.Callback() {
                @Override
                public void onSuccess(List<GroupPost> postsArray, int total) {
                    // An empty page changes nothing and skips the view update; otherwise the new
                    // posts go in front, so 3 new posts take indices 0 to 2 and updateCount(0, 3)
                    // is called.
                    if (postsArray.size() > 0) {
                        posts.addAll(0, postsArray);
                        view.updateCount(0, postsArray.size());
                    }
                    recyclerView.setLoadMoreEnabled(posts.isEmpty());
                }

                @Override
                public void onError(String msg) {
                    recyclerView.showSnackbar(msg, posts.isEmpty(), new ActionClickListener() {

                        @Override
                        public void onActionClicked(Snackbar snackbar) {
                            refreshPosts();
                        }
                    });
                }
            });
        }
    }

    public void scrollToTop() {
        view.showEmptyState();
    }

    @Override
    public void joinGroup() {
        EventBus.getDefault().a(this);
    }

    @Override
    public void quitGroup() {
        EventBus.getDefault().c(this);
    }

    /**
     * The two keys are checked independently: a post-success event reloads the list with
     * refreshing set to false, a toolbar-click event calls scrollToTop, and any other string is
     * ignored.
     */
    public void onEvent(String event) {
        if (event.equals("event_group_post_success")) {
            loadPosts(false);
        }
        if (event.equals("event_group_details_click_toolbar")) {
            scrollToTop();
        }
    }

    public void onEvent(GroupLikeEvent likeEvent) {
        // Only the first post whose pid matches is changed: "likePost" adds one and marks it
        // liked, "cancelLikepost" subtracts one and clears the mark, and any other type changes
        // nothing. The view is refreshed even when no post matches.
        for (int i = 0; i < posts.size(); i++) {
            GroupPost post = posts.get(i);
            if (likeEvent.getPostId().equals(post.getPid())) {
                switch (likeEvent.getLikeType()) {
                    case "likePost":
                        post.setLikeCount(post.getLikeCount() + 1);
                        post.setLiked(true);
                        break;
                    case "cancelLikepost":
                        post.setLiked(false);
                        post.setLikeCount(post.getLikeCount() - 1);
                        break;
                    default:
                        break;
                }
                break;
            }
        }
        view.refreshList();
    }

    public void onEvent(GroupPostDeletedEvent groupPostDeletedEvent) {
        // Removes at most one post, the first with a matching pid, and refreshes the view only
        // when a post was removed.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getPid().equals(groupPostDeletedEvent.getPostId())) {
                posts.remove(i);
                view.refreshList();
                i--;
                break;
            }
        }
    }

    /**
     * GroupPostItemHelper adjusts the count by +1 here and by -1 in the overload below, and the
     * view is refreshed after either call whatever the helper changed.
     */
    public void onEvent(GroupPostCommentedEvent groupPostCommentedEvent) {
        GroupPostItemHelper.adjustCommentCount(1, groupPostCommentedEvent.getPostId(), posts);
        view.refreshList();
    }
    public void onEvent(GroupPostCommentDeletedEvent groupPostCommentDeletedEvent) {
        GroupPostItemHelper.adjustCommentCount(-1, groupPostCommentDeletedEvent.getCommentId(), posts);
        view.refreshList();
    }
}
