/*
 * Keeps the post list of one group for a publish view and keeps it current from two sources:
 * RxJava requests to the post list API and EventBus events. refresh replaces the list, loadMore
 * appends posts after the last one, and loadNewer prepends posts before the first. Each chain runs
 * on io, delivers on the main thread, checks results with ResultCheckTransformer and ends when the
 * fragment's view is destroyed. Events from elsewhere adjust like counts, comment counts and
 * removals in place, or toggle publishing, and arrive only between register and unregister. A
 * failed load shows a retry dialog that repeats the same call.
 */
package com.cynefen.mv_.group.presenter;

import android.view.View;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.event.DescriptionEvent;
import com.cynefen.event.LikeEvent;
import com.cynefen.event.TagEvent;
import com.cynefen.event.TokenEvent;
import com.cynefen.group.GroupPostHelper;
import com.cynefen.mv_.group.contract.GroupSearchView;
import com.cynefen.mv_.group.ui.GroupPostPublishView;
import com.cynefen.mv_.model.api.group.GroupPostListApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupPostListApi;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostListApiVO;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupPostPresenter implements GroupSearchView {

    private GroupPostPublishView view;
    private PromptView stateView;
    /**
     * The one list object owned here; the constructor gives it to the view, and every later change
     * edits it in place.
     */
    private List<GroupPost> posts = new ArrayList<>();
    private FragmentLifecycleProvider lifecycleProvider;
    private GroupPostListApi api;
    /**
     * Cleared when a loadMore page returns fewer than 25 posts; a refresh sets it again.
     */
    private boolean hasMore = true;
    /**
     * Sent with every list request.
     */
    private String groupId;

    public GroupPostPresenter(String groupId, GroupPostPublishView view, PromptView stateView, FragmentLifecycleProvider lifecycleProvider) {
        this.view = view;
        this.stateView = stateView;
        this.groupId = groupId;
        this.lifecycleProvider = lifecycleProvider;
        api = new RetrofitGroupPostListApi();
        // Passes the list itself, still empty, before any load, so later in-place edits happen on
        // the object the view was given.
        this.view.showPosts(posts);
    }

    /**
     * isRefresh only changes the state view's mode and is reused by the retry dialog; the request
     * is the same either way.
     */
    @Override
    public void refresh(final boolean isRefresh) {
        stateView.setState(isRefresh,false);
        api.getGroupPostsByGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer<GroupPostListApiVO>())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<GroupPostListApiVO>() {
                    @Override
                    public void call(GroupPostListApiVO groupPostList) {
                        handleResult(groupPostList);
                    }

                    // The contents are replaced and hasMore is restored, then the view is notified
                    // through onLoadMoreEnd, the same call this class uses after every whole-list
                    // change.
                    public void handleResult(GroupPostListApiVO groupPostList) {
                        posts.clear();
                        posts.addAll(groupPostList.getPosts());
                        hasMore = true;
                        view.onLoadMoreEnd();
                        stateView.setVisible(posts.isEmpty());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }


                    // posts.isEmpty() tells the dialog whether anything is already on screen
                    // behind it.
                    public void handleError(Throwable throwable) {
                        stateView.showDialog(ErrorMessages.toErrorMessage(throwable), posts.isEmpty(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refresh(isRefresh);
                            }
                        });
                    }
                });
    }

    /**
     * Does nothing while hasMore is false or the list is empty, so a loadMore before the first
     * successful refresh sends no request.
     */
    @Override
    public void loadMore() {
        if (hasMore) {
            GroupPost tail = null;
            if (!posts.isEmpty()) {
                tail = posts.get(posts.size() - 1);
            }
            if (tail == null) {
                return;
            }
            stateView.setState(false,true);
            // The filtered request takes Boolean.FALSE with the tail post here, while loadNewer
            // passes Boolean.TRUE with the head post.
            api.getGroupPostsFiltered(groupId, Boolean.FALSE, tail)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .lift(new ResultCheckTransformer<GroupPostListApiVO>())
                    .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new Action1<GroupPostListApiVO>() {
                        @Override
                        public void call(GroupPostListApiVO groupPostList) {
                            handleResult(groupPostList);
                        }

                        public void handleResult(GroupPostListApiVO groupPostList) {
                            // start is the old size. For example, 50 held and 20 returned gives
                            // showRange(50, 20), and since 20 is under 25, hasMore turns false.
                            int start = posts.size();
                            posts.addAll(groupPostList.getPosts());
                            view.showRange(start, groupPostList.getPosts().size());
                            stateView.setVisible(posts.isEmpty());
                            // a page shorter than 25 posts means there is nothing more to load
                            if (groupPostList.getPosts().size() < 25) {
                                hasMore = false;
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            stateView.showDialog(ErrorMessages.toErrorMessage(throwable), posts.isEmpty(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadMore();

                                }
                            });
                        }
                    });
        }
    }

    /**
     * With no posts held it falls back to refresh(false); otherwise it asks for posts relative to
     * the first one.
     */
    @Override
    public void loadNewer() {
        GroupPost head = null;
        if (!posts.isEmpty()) {
            head = posts.get(0);
        }
        if (head == null) {
            refresh(false);
        } else {
            stateView.setState(false,false);
            api.getGroupPostsFiltered(groupId, Boolean.TRUE, head).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .lift(new ResultCheckTransformer<GroupPostListApiVO>())
                    .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new Action1<GroupPostListApiVO>() {
                        @Override
                        public void call(GroupPostListApiVO groupPostList) {
                            handleResult(groupPostList);
                        }

                        public void handleResult(GroupPostListApiVO groupPostList) {
                            // An empty result changes nothing except the empty-state visibility.
                            if (groupPostList.getPosts().size() > 0) {
                                posts.addAll(0, groupPostList.getPosts());
                                view.showRange(0, groupPostList.getPosts().size());
                            }
                            stateView.setVisible(posts.isEmpty());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            stateView.showDialog(ErrorMessages.toErrorMessage(throwable), posts.isEmpty(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadNewer();

                                }
                            });
                        }
                    });
        }
    }

    /**
     * Used for the toolbar-click event, and it only calls the view's showEmpty.
     */
    public void scrollToTop() {
        view.showEmpty();
    }

    /**
     * Must be paired with unregister; until this runs, none of the onEvent methods below receive
     * anything.
     */
    @Override
    public void register() {
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void unregister() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers by parameter type, so this receives every posted String. Each check is
     * independent and unknown strings are ignored, and a post-success string reloads without the
     * refresh-mode state.
     */
    public void onEvent(String action) {
        if (action.equals("event_group_post_success")) {
            refresh(false);
        }
        if (action.equals("event_group_details_click_toolbar")) {
            scrollToTop();
        }
        if (action.equals("event_group_details_enable")) {
            view.setPublishEnabled(true);
        }
        if (action.equals("event_group_details_disenable")) {
            view.setPublishEnabled(false);
        }
    }

    /**
     * Updates only the first post whose pid matches. For example, likeCount 4 becomes 5 with liked
     * true for likePost, and goes back to 4 for cancelLikepost. Other actions leave the post
     * unchanged, and the view is notified even when no post matched.
     */
    public void onEvent(LikeEvent postLikeEvent) {
        for (GroupPost post : posts) {
            if (!postLikeEvent.getPid().equals(post.getPid())) {
                continue;
            }
            switch (postLikeEvent.getAction()) {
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
        view.onLoadMoreEnd();
    }

    /**
     * Removes the first post whose pid equals the event value and stops. If that empties the list,
     * the state view hides its loading, and when nothing matches the view is not notified.
     */
    public void onEvent(TagEvent tagEvent) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getPid().equals(tagEvent.getValue())) {
                posts.remove(i);
                view.onLoadMoreEnd();
                if (posts.isEmpty()) {
                    stateView.hideLoading();
                }
                break;
            }
        }
    }

    /**
     * Passes +1, the event value and the shared list to GroupPostHelper.updateCommentCount, then
     * notifies the view.
     */
    public void onEvent(DescriptionEvent descriptionEvent) {
        GroupPostHelper.updateCommentCount(1, descriptionEvent.getValue(), posts);
        view.onLoadMoreEnd();
    }

    /**
     * Same as the DescriptionEvent handler but passes -1.
     */
    public void onEvent(TokenEvent tokenEvent) {
        GroupPostHelper.updateCommentCount(-1, tokenEvent.getValue(), posts);
        view.onLoadMoreEnd();
    }
}
