package com.cynefen.mvp.presenter.group.impl;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.api.group.GroupPostItemApi;
import com.cynefen.api.group.GroupPostListApi;
import com.cynefen.api.group.net.VolleyGroupPostItemApi;
import com.cynefen.api.group.net.VolleyGroupPostListApi;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.event.GroupLikeEvent;
import com.cynefen.event.GroupPostCommentDeletedEvent;
import com.cynefen.event.GroupPostCommentedEvent;
import com.cynefen.event.GroupPostDeletedEvent;
import com.cynefen.helper.group.GroupPostItemHelper;
import com.cynefen.mvp.presenter.group.FavoriteGroupPostPresenter;
import com.cynefen.mvp.view.RecyclerView;
import com.cynefen.mvp.view.group.FavoriteGroupPostView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the favorite group posts list. It keeps its own copy of the loaded posts and
 * follows event bus messages for likes, deletions and comments.
 */
public class FavoriteGroupPostPresenterImpl implements FavoriteGroupPostPresenter {

    List<GroupPost> posts = new ArrayList<>();
    FavoriteGroupPostView view;
    RecyclerView recyclerView;
    boolean hasMore = true;
    /**
     * True while the list holds suggested posts instead of favorites. The event handlers below
     * skip their work or take a different view call while it is set.
     */
    boolean usingFallback = false;

    private GroupPostListApi postListApi;
    private GroupPostItemApi postItemApi;

    public FavoriteGroupPostPresenterImpl(FavoriteGroupPostView view, RecyclerView recyclerView) {
        postListApi = new VolleyGroupPostListApi();
        postItemApi = new VolleyGroupPostItemApi();
        this.view = view;
        this.recyclerView = recyclerView;
    }

    @Override
    public void loadPosts(final boolean refresh) {
        // On refresh the view gets the current list first, so what is already loaded stays on
        // screen while the request runs.
        if (refresh) {
            view.showPosts(posts);
        }
        recyclerView.setLoadingState(refresh, false);
        postListApi.searchPosts(new GroupPostListApi.SearchCallback() {
            @Override
            public void onSuccess(List<GroupPost> posts, List<GroupPost> bestPosts, String hint, int count) {
                // The list is cleared before either branch. If both result lists are empty, it
                // stays empty and hasMore and usingFallback keep their previous values.
                FavoriteGroupPostPresenterImpl.this.posts.clear();
                if (posts.size() > 0) {
                    FavoriteGroupPostPresenterImpl.this.posts.addAll(posts);
                    view.showPosts(FavoriteGroupPostPresenterImpl.this.posts);
                    hasMore = true;
                    usingFallback = false;
                } else if (bestPosts.size() > 0) {
                    // No favorites: show the suggested posts instead, without paging
                    FavoriteGroupPostPresenterImpl.this.posts.addAll(bestPosts);
                    view.showBestPosts(bestPosts, hint);
                    hasMore = false;
                    usingFallback = true;
                }
                recyclerView.setLoadMoreEnabled(FavoriteGroupPostPresenterImpl.this.posts.isEmpty());
            }

            @Override
            public void onError(String message) {
                recyclerView.showSnackbar(message, posts.isEmpty(), new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        loadPosts(refresh);
                    }
                });
            }
        });
    }


    @Override
    public void loadMorePosts() {
        if (hasMore) {
            // Paging continues from the last loaded post. With nothing loaded there is no anchor,
            // so no request is made.
            GroupPost lastPost = (!posts.isEmpty()) ? posts.get(posts.size() - 1) : null;
            if (lastPost != null) {
                recyclerView.setLoadingState(false, true);
                postListApi.getFilteredPosts(false, lastPost, new GroupPostListApi.Callback() {
                    @Override
                    public void onSuccess(List<GroupPost> newPosts, int count) {
                        // The start index is taken before addAll. For example, 25 loaded posts and
                        // 10 new ones give updateCount(25, 10).
                        int positionStart = posts.size();
                        posts.addAll(newPosts);
                        view.updateCount(positionStart, newPosts.size());
                        recyclerView.setLoadMoreEnabled(posts.isEmpty());
                        // A short page means there is nothing more to load
                        if (newPosts.size() < 25) {
                            hasMore = false;
                        }
                    }

                    @Override
                    public void onError(String message) {
                        recyclerView.showSnackbar(message, posts.isEmpty(), new ActionClickListener() {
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

    }

    public void scrollToTop() {
        view.scrollToTop();
    }

    @Override
    public void onPostChanged(GroupPost newPost, int position) {
        view.updatePost(newPost, position);
    }

    @Override
    public void onPostIdChanged(String postId, final int position) {
        // On success the post is removed by index, so position must still point at the same item
        // in posts when the callback runs.
        postItemApi.likePostItem(postId, new GroupPostItemApi.Callback() {
            @Override
            public void onSuccess() {
                posts.remove(position);
                view.showPostCount(position);
                view.hideProgress();
                if(posts.size()<=0){
                    recyclerView.showEmptyView();
                }else{
                    recyclerView.hideEmptyView();
                }
            }

            @Override
            public void onError(String message) {
                view.showTip(message);
                view.hideProgress();


            }

        });
    }

    public void onEvent(GroupLikeEvent likeEvent) {
        // Only the first post with a matching pid is changed, and the loop stops after it. The
        // action strings must match exactly; any other action leaves the post unchanged, but the
        // view update below still runs.
        for (GroupPost post : posts) {
            if (!likeEvent.getPostId().equals(post.getPid())) {
                continue;
            }

            switch (likeEvent.getAction()) {
                case "likePost":
                    post.setLikeCount(post.getLikeCount() + 1);
                    post.setLiked(true);
                    break;
                case "cancelLikepost":
                    post.setLiked(false);
                    post.setLikeCount(post.getLikeCount() - 1);
                    break;
            }

            break;
        }

        // In fallback mode the view's empty state is hidden instead of the list being refreshed.
        if (usingFallback) {
            view.hideEmptyState();
        } else {
            view.refreshList();
        }
    }

    public void onEvent(GroupPostDeletedEvent event) {
        // Deletions are ignored while suggested posts are shown.
        if (usingFallback){
            return;
        }

        // The loop stops at the first match, so each event removes at most one post.
        for (int i = 0; i < posts.size(); i++) {
            GroupPost post = posts.get(i);
            if (post.getPid().equals(event.getPostId())) {
                posts.remove(i);
                view.refreshList();
                if(posts.size()<=0){
                    recyclerView.showEmptyView();
                }else{
                    recyclerView.hideEmptyView();
                }
                i--;
                break;
            }
        }
    }

    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Plain string events arrive here; only this exact name scrolls the list to the top.
     */
    public void onEvent(String className) {
        if (className.equals("event_favorite_post_click_toolbar")) {
            scrollToTop();
        }
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(GroupPostCommentedEvent event) {
        // Comment counts change only for favorites, but the list is refreshed in both modes.
        if (!usingFallback) {
            GroupPostItemHelper.changeCommentCount(1, event.getPostId(), posts);
        }

        view.refreshList();
    }

    public void onEvent(GroupPostCommentDeletedEvent event) {
        if (!usingFallback) {
            GroupPostItemHelper.changeCommentCount(-1, event.getCommentId(), posts);
        }

        view.refreshList();
    }
}
