package com.cynefen.mvp.presenter.group.impl;

import android.app.Activity;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.api.group.GroupTopApi;
import com.cynefen.api.group.net.VolleyGroupTopApi;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.event.GroupLikeEvent;
import com.cynefen.event.GroupPostCommentDeletedEvent;
import com.cynefen.event.GroupPostCommentedEvent;
import com.cynefen.event.GroupPostDeletedEvent;
import com.cynefen.helper.PreferenceHelper;
import com.cynefen.helper.group.GroupPostItemHelper;
import com.cynefen.mvp.presenter.group.GroupTopPresenter;
import com.cynefen.mvp.view.RecyclerView;
import com.cynefen.mvp.view.group.GroupTopView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组话题Presenter实现
 */
public class GroupTopPresenterImpl implements GroupTopPresenter {

    private GroupTopApi api;

    /**
     * posts is the one list handed to the view in the constructor. Loads change it in place and
     * then notify, so the view keeps showing the same list object.
     */
    RecyclerView recyclerView;
    //帖子列表
    List<GroupPost> posts = new ArrayList<>();

    //小组话题View接口
    GroupTopView view;

    //是否还存在更多其他帖子
    boolean hasMore = true;

    public GroupTopPresenterImpl(GroupTopView view, RecyclerView recyclerView) {
        this.view = view;
        this.recyclerView = recyclerView;
        this.api = new VolleyGroupTopApi();
        this.view.showPosts(posts);
    }

    @Override
    public void loadMoreTopGroups() {
        view.loadMore();
    }

    @Override
    public void refreshTopGroups() {
        view.refresh();
    }

    @Override
    public void loadTopGroups(final boolean refresh) {
        recyclerView.setLoadingState(refresh, false);

        api.getTopPosts(new GroupTopApi.Callback() {
            @Override
            public void onSuccess(List<GroupPost> newPosts) {
                // An empty result leaves the current posts on screen instead of clearing them.
                if (newPosts.size() > 0) {
                    posts.clear();
                    posts.addAll(newPosts);
                    view.notifyDataChanged();
                    // The tutorial event is only sent until the tutorial is marked read. The flag
                    // is set in onEvent when "event_show_group_top_tutorial" arrives.
                    if (!PreferenceHelper.isReadPostGroupTopicTutorial()) {
                        EventBus.getDefault().d("event_group_top_list_loaded");
                    }
                }
                recyclerView.setLoadMoreEnabled(posts.isEmpty());
            }

            @Override
            public void onError(String errorMsg) {
                // The retry action repeats the same load with the same refresh flag.
                recyclerView.showSnackbar(errorMsg, posts.isEmpty(), new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        loadTopGroups(refresh);
                    }
                });
            }

        });
    }


    @Override
    public void showTopGroupsEmpty() {
        // Paging continues after the last post. Nothing is requested while the list is empty or
        // hasMore is false.
        if (hasMore) {
            GroupPost lastPost = null;
            if (!posts.isEmpty()) {
                lastPost = posts.get(posts.size() - 1);
            }
            if (lastPost != null) {
                recyclerView.setLoadingState(false, true);
                api.setTopPost(lastPost, new GroupTopApi.Callback() {
                    @Override
                    public void onSuccess(List<GroupPost> newPosts) {
                        int start = posts.size();
                        posts.addAll(newPosts);
                        view.notifyItemRangeInserted(start, newPosts.size());
                        recyclerView.setLoadMoreEnabled(posts.isEmpty());
                        // A page with fewer than 25 posts counts as the last. Nothing shown here
                        // sets hasMore back to true, not even a refresh.
                        if (newPosts.size() < 25L) {
                            hasMore = false;
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        recyclerView.showSnackbar(errorMsg, posts.isEmpty(), new ActionClickListener() {
                            @Override
                            public void onActionClicked(Snackbar snackbar) {
                                showTopGroupsEmpty();
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void showTopGroupsError() {
        view.showError();
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().a(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onAttach(Activity activity) {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().c(this);
    }

    public void onEvent(String event) {
        if (event.equals("unreadMessageCountSyncronized") || event.equals("unreadMessageCountChanged")) {
            // Each badge is shown only while its count from MessageCountRetriever is above zero.
            if (MessageCountRetriever.getInstance().getRepliedCount() > 0L) {
                view.showRepliedBadge();
            } else {
                view.hideRepliedBadge();
            }

            if (MessageCountRetriever.getInstance().getAtCount() > 0L) {
                view.showAtBadge();
            } else {
                view.hideAtBadge();
            }

            if (MessageCountRetriever.getInstance().getGroupMessageCount() > 0L) {
                view.showGroupBadge();
            } else {
                view.hideGroupBadge();
            }
        } else if (event.equals("event_show_group_top_tutorial")) {
            PreferenceHelper.setReadPostGroupTopicTutorial(true);
            view.showTopGroupTutorial();
        }
    }

    public void onEvent(GroupLikeEvent event) {
        for (GroupPost post : posts) {
            // Only the first post with a matching pid changes, by plus or minus one like. The view
            // is notified even when no post matches.
            if (!event.getPostId().equals(post.getPid())) {
                continue;
            }
            switch (event.getType()) {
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
        view.notifyDataChanged();
    }

    public void onEvent(GroupPostDeletedEvent event) {
        for (int i = 0; i < posts.size(); i++) {
            // Only the first match is removed. The empty view is only toggled when a post was
            // actually removed.
            if (posts.get(i).getPid().equals(event.getPostId())) {
                posts.remove(i);
                view.notifyDataChanged();
                if (posts.size() <= 0) {
                    recyclerView.showEmptyView();
                } else {
                    recyclerView.hideEmptyView();
                }
                break;
            }
        }
    }

    public void onEvent(GroupPostCommentedEvent event) {
        // Adds 1 to the comment count of the post with the event's post id.
        GroupPostItemHelper.adjustCommentCount(1, event.getPostId(), posts);
        view.notifyDataChanged();
    }

    public void onEvent(GroupPostCommentDeletedEvent event) {
        // Subtracts 1, looked up with the event's comment id.
        GroupPostItemHelper.adjustCommentCount(-1, event.getCommentId(), posts);
        view.notifyDataChanged();
    }
}
