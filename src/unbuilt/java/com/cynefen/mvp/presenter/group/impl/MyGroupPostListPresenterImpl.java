/*
 * Keeps an in-memory list of group posts and a paging flag that the list callbacks, the event
 * handlers and the view all share. loadPosts replaces the whole list, and loadMorePosts appends
 * pages after the last post held. Each onEvent handler updates matching posts in place for
 * notifications, likes, deletions and comments, then asks the view to redraw. onMyPostIdChanged
 * makes an item request for the selected post and opens either its first unread comment or its
 * detail page.
 */
package com.cynefen.mvp.presenter.group.impl;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.api.group.GroupPostItemApi;
import com.cynefen.api.group.GroupPostListApi;
import com.cynefen.api.group.net.VolleyGroupPostItemApi;
import com.cynefen.api.group.net.VolleyGroupPostListApi;
import com.cynefen.constants.NotificationType;
import com.cynefen.dto.Notification;
import com.cynefen.dto.group.FirstUnreadComment;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.event.GroupLikeEvent;
import com.cynefen.event.GroupPostCommentDeletedEvent;
import com.cynefen.event.GroupPostCommentedEvent;
import com.cynefen.event.GroupPostDeletedEvent;
import com.cynefen.event.NewNotificationMessageEvent;
import com.cynefen.helper.group.GroupPostItemHelper;
import com.cynefen.mvp.presenter.group.MyGroupPostListPresenter;
import com.cynefen.mvp.view.RecyclerView;
import com.cynefen.mvp.view.group.MyGroupPostListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyGroupPostListPresenterImpl implements MyGroupPostListPresenter {

    /**
     * The same list object is handed to the view in showPosts, so it is cleared and refilled in
     * place rather than replaced.
     */
    List<GroupPost> posts = new ArrayList<GroupPost>();
    /**
     * Set back to true on each full reload and cleared when a page returns fewer than 25 posts;
     * loadMorePosts does nothing while it is false.
     */
    boolean hasMore = true;//是否还有更多总列表帖子
    private GroupPostListApi listApi = new VolleyGroupPostListApi();
    private GroupPostItemApi itemApi;

    MyGroupPostListView view;
    RecyclerView recyclerView;

    public MyGroupPostListPresenterImpl(MyGroupPostListView view, RecyclerView recyclerView) {
        this.view = view;
        this.recyclerView = recyclerView;
        itemApi = new VolleyGroupPostItemApi();
    }

    @Override
    public void loadPosts(final boolean refresh) {
        if (refresh) {
            // A refresh first hands the current, possibly empty, list to the view before the
            // request starts.
            view.showPosts(posts);
        }
        recyclerView.setLoadingState(refresh, false);

        GroupPostListApi.Callback callback = new GroupPostListApi.Callback() {
            @Override
            public void onSuccess(List<GroupPost> posts, int totalCount) {
                //Replace with the newest post list
                MyGroupPostListPresenterImpl.this.posts.clear();
                // Qualified with the outer class because the callback parameter named posts
                // shadows the field.
                MyGroupPostListPresenterImpl.this.posts.addAll(posts);
                view.notifyPostsChanged();
                recyclerView.setLoadMoreEnabled(MyGroupPostListPresenterImpl.this.posts.isEmpty());
                // A successful full reload reopens paging even if an earlier page had ended it.
                hasMore = true;
            }

            @Override
            public void onError(String message) {
                recyclerView.showSnackbar(message, MyGroupPostListPresenterImpl.this.posts.isEmpty(), new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        // Retry repeats the load with the same refresh flag.
                        loadPosts(refresh);
                    }
                });
            }
        };

        listApi.getPosts(callback);
    }

    @Override
    public void loadMorePosts() {
        if (hasMore) {
            GroupPost lastPost = null;
            // With an empty list there is no anchor post, so no request is made and the call ends
            // quietly.
            if (!posts.isEmpty()) {
                lastPost = posts.get(posts.size() - 1);
            }

            if (lastPost != null) {
                recyclerView.setLoadingState(false, true);

                GroupPostListApi.Callback adapterCallback = new GroupPostListApi.Callback() {
                    @Override
                    public void onSuccess(List<GroupPost> posts, int totalCount) {
                        // The size before appending marks the start of the inserted range: with 25
                        // posts held and 10 returned, the view gets updateCount(25, 10).
                        int itemCount = MyGroupPostListPresenterImpl.this.posts.size();
                        MyGroupPostListPresenterImpl.this.posts.addAll(posts);
                        view.updateCount(itemCount, posts.size());
                        recyclerView.setLoadMoreEnabled(MyGroupPostListPresenterImpl.this.posts.isEmpty());
                        // A short page ends paging: 10 posts sets hasMore to false, while exactly
                        // 25 leaves it true so the next call asks again.
                        if (posts.size() < 25L) {
                            hasMore = false;
                        }
                    }

                    @Override
                    public void onError(String message) {
                        recyclerView.showSnackbar(message, MyGroupPostListPresenterImpl.this.posts.isEmpty(), new ActionClickListener() {
                            @Override
                            public void onActionClicked(Snackbar snackbar) {
                                loadMorePosts();
                            }
                        });
                    }
                };

                // The last post held is passed as the anchor for the next page.
                listApi.getPostsByFlag(false, lastPost, adapterCallback);
            }
        }
    }

    @Override
    public void refreshPosts() {

    }

    public void scrollToTop() {
        view.showEmptyState();
    }

    @Override
    public void onMyPostClick(GroupPost groupPost) {
        view.showPost(groupPost);
    }

    @Override
    public void onMyPostIdChanged(String postId, final int position) {
        // Read before the request, so the navigation below uses the comment that was unread at the
        // time of the click.
        FirstUnreadComment firstUnreadComment = posts.get(position).getFirstUnreadComment();
        itemApi.unlikePostItem(postId, new GroupPostItemApi.Callback() {
            @Override
            public void onSuccess() {
                // On success the global unread-reply count drops by one and this post's unread
                // count is reset before the view redraws.
                MessageCountRetriever.getInstance().addUnreadGroupBeRepliedCount(-1L);
                posts.get(position).setUnreadCommentCount(0);
                view.notifyPostsChanged();
            }

            @Override
            public void onError(String message) {
                view.showTip(message);
            }
        });

        // Jumps to the first unread comment when one is recorded, otherwise to the plain post
        // detail.
        if (null != firstUnreadComment) {
            view.showNotice(postId, firstUnreadComment.getCid(), firstUnreadComment.getCreatedAt());
        } else {
            view.showPostDetail(postId);
        }
    }

    @Override
    public void loadMyPosts() {
        EventBus.getDefault().a(this);
    }

    @Override
    public void loadMoreMyPosts() {
        EventBus.getDefault().c(this);
    }

    public void onEvent(NewNotificationMessageEvent event) {
        Notification notification = event.getNotification();
        // Only reply notifications are handled; the first post whose pid matches the
        // notification's post id is updated, and then the method returns.
        if (NotificationType.GROUP_BE_REPLIED.getCode() == notification.getMakerCode()) {
            for (GroupPost post : posts) {
                if (post.getPid().equals(notification.getPostId())) {
                    // With no unread comments yet, a fresh FirstUnreadComment is attached;
                    // otherwise the existing one is overwritten with the newer comment's id and
                    // time.
                    if (post.getUnreadCommentCount() == 0) {
                        post.setFirstUnreadComment(new FirstUnreadComment());
                    }

                    post.getFirstUnreadComment().setCid(notification.getFirstUnreadCommentId());
                    post.getFirstUnreadComment().setCreatedAt(notification.getFirstUnreadCommentCreatedAt());
                    // The notification's reply count replaces the unread count rather than adding
                    // to it.
                    post.setUnreadCommentCount(notification.getReplyCount().intValue());
                    view.notifyPostsChanged();

                    return;
                }
            }
        }
    }

    public void onEvent(GroupLikeEvent event) {
        for (GroupPost post : posts) {
            if (event.getPostId().equals(post.getPid())) {
                // Only the two action strings change the post; any other action leaves it as it
                // is, though the view is still notified below.
                switch (event.getAction()) {
                    case "likePost": {
                        post.setLikeCount(post.getLikeCount() + 1);
                        post.setLiked(true);
                        break;
                    }
                    case "cancelLikepost": {
                        post.setLiked(false);
                        post.setLikeCount(post.getLikeCount() - 1);
                        break;
                    }
                }

                // Stops at the first post with the matching id.
                break;
            }
        }
        view.notifyPostsChanged();
    }

    public void onEvent(GroupPostDeletedEvent event) {
        for (int i = 0; i < posts.size(); i++) {
            GroupPost post = posts.get(i);

            if (post.getPid().equals(event.getPostId())) {

                // Removing by index and returning at once keeps the loop from running over shifted
                // elements.
                posts.remove(i);
                view.notifyPostsChanged();
                // The empty view is shown or hidden according to how many posts remain.
                if (posts.size() <= 0) {
                    recyclerView.showEmptyView();
                } else {
                    recyclerView.hideEmptyView();
                }
                return;
            }
        }
    }

    public void onEvent(GroupPostCommentedEvent event) {
        // Adds one to the comment count through the helper, keyed by the event's post id.
        GroupPostItemHelper.adjustCommentCount(1, event.getPostId(), posts);
        view.notifyPostsChanged();
    }

    public void onEvent(GroupPostCommentDeletedEvent event) {
        // Passes the event's comment id to the helper with a delta of minus one.
        GroupPostItemHelper.adjustCommentCount(-1, event.getCommentId(), posts);
        view.notifyPostsChanged();
    }

    public void onEvent(String event) {
        // A toolbar tap maps to scrollToTop, which asks the view for its empty state.
        if (event.equals("event_my_post_click_toolbar")) {
            scrollToTop();
        }
    }
}
