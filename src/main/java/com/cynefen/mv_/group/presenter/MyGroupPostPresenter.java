/*
 * Loads a post feed page by page into one list that the view receives once, in the constructor.
 * refresh replaces the list with the first page, and loadMore appends the page after the last post
 * held. Each of these changes is followed by onLoadMoreEnd or showRange on the view. While
 * attached to EventBus, like, comment and removal events edit posts in place, and a
 * GroupActionEvent or the string event_refresh_post_list loads the feed again. Requests run on the
 * io scheduler, results are observed on the main thread, and each subscription ends when the
 * fragment's view is destroyed.
 */
package com.cynefen.mv_.group.presenter;

import android.view.View;

import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.event.DescriptionEvent;
import com.cynefen.event.LikeEvent;
import com.cynefen.event.TagEvent;
import com.cynefen.event.TokenEvent;
import com.cynefen.group.GroupPostHelper;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.group.GroupPostFeedApi;
import com.cynefen.mv_.model.api.group.net.RetrofitNewPostOfMyGroupApi;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostListApiVO;
import com.cynefen.mv_.group.contract.GroupCommentListView;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.group.ui.GroupPostsEmptyView;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class MyGroupPostPresenter implements GroupCommentListView {

    private FragmentLifecycleProvider lifecycleProvider;

    private GroupPostFeedApi api;

    private List<GroupPost> posts = new ArrayList<>();

    private PromptView stateView;

    private GroupPostsEmptyView view;

    /**
     * Starts true. It is cleared once a page comes back with fewer than 25 posts; a refresh sets it again.
     */
    private boolean hasMore = true;

    public MyGroupPostPresenter(GroupPostsEmptyView view, PromptView stateView, FragmentLifecycleProvider lifecycleProvider) {
        this.view = view;
        this.stateView = stateView;
        this.lifecycleProvider = lifecycleProvider;
        this.api = new RetrofitNewPostOfMyGroupApi();
        // refresh and loadMore only change this list in place and never call showPosts, so this is
        // the one place where the view receives it.
        view.showPosts(posts);
    }


    @Override
    public void loadMore() {
        if (hasMore) {
            GroupPost last = null;
            if (!posts.isEmpty()) {
                last = posts.get(posts.size() - 1);
            }
            // No post held means no cursor, so loadMore makes no request until a refresh has
            // brought posts in.
            if (last != null) {
                stateView.setState(false, true);
                // Here lift and map sit before observeOn, so the result check and the extraction
                // of posts run on the io side rather than on the main thread.
                api.getPostFeedFrom(last).subscribeOn(Schedulers.io()).lift(new ResultCheckTransformer()).map(new rx.functions.Func1<GroupPostListApiVO, List<GroupPost>>() {
                    @Override
                    public List<GroupPost> call(GroupPostListApiVO groupPostListApiVO) {
                        return groupPostListApiVO.getPosts();
                    }
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW)).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onNext((List<GroupPost>) o);
                    }

                    public void onNext(List<GroupPost> groupPosts) {
                        // fromIndex is the size before appending. With 25 posts held and 12
                        // returned, showRange(25, 12) is called, and paging stops because 12 is
                        // under 25.
                        int fromIndex = MyGroupPostPresenter.this.posts.size();
                        MyGroupPostPresenter.this.posts.addAll(groupPosts);
                        MyGroupPostPresenter.this.view.showRange(fromIndex, groupPosts.size());
                        stateView.setVisible(posts.isEmpty());
                        if (groupPosts.size() < 25) {
                            hasMore = false;
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) {
                        // On failure the held posts stay. The dialog is told whether the list is
                        // empty, and its retry calls loadMore again from the same last post.
                        stateView.showDialog(ErrorMessages.toErrorMessage(throwable), posts.isEmpty(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadMore();
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void refresh(final boolean show) {
        stateView.setState(show, false);
        api.getPostFeed().subscribeOn(Schedulers.io()).lift(new ResultCheckTransformer()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW)).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                onNext((GroupPostListApiVO) o);
            }

            public void onNext(GroupPostListApiVO groupPostApiVO) {
                // The first page replaces the posts shown, an empty one too.
                MyGroupPostPresenter.this.posts.clear();
                MyGroupPostPresenter.this.posts.addAll(groupPostApiVO.getPosts());
                hasMore = true;
                MyGroupPostPresenter.this.view.onLoadMoreEnd();
                stateView.setVisible(posts.isEmpty());
            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }

            public void onError(Throwable throwable) {
                // Retrying repeats refresh with the same show flag.
                stateView.showDialog(ErrorMessages.toErrorMessage(throwable), posts.isEmpty(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refresh(show);
                    }
                });
            }
        });
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void attach() {
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEvent(LikeEvent liked) {
        // Only the first post whose pid matches changes. An action other than the two handled
        // leaves it as it is, and onLoadMoreEnd is called even with no match.
        for (GroupPost groupPost : posts) {
            if (!liked.getPid().equals(groupPost.getPid())) {
                continue;
            }
            switch (liked.getAction()) {
                case "likePost":
                    groupPost.setLikeCount(groupPost.getLikeCount() + 1);
                    groupPost.setLiked(true);
                    break;
                case "cancelLikepost":
                    groupPost.setLiked(false);
                    groupPost.setLikeCount(groupPost.getLikeCount() - 1);
                    break;
                default:
                    break;
            }
            break;
        }
        view.onLoadMoreEnd();
    }

    public void onEvent(TagEvent tagEvent) {
        // Finds the first post whose pid equals the event's value. With no match, nothing is
        // removed and neither view is touched.
        int index = -1;
        for (int i = 0; i < posts.size(); i++) {
            if (!posts.get(i).getPid().equals(tagEvent.getValue())) {

                continue;
            }
            index = i;
            break;
        }
        if (index != -1) {
            posts.remove(index);
            view.onLoadMoreEnd();
            // After the removal, an empty list calls hideLoading and a non-empty one calls
            // hideEmpty on the prompt view.
            if (posts.size() <= 0) {
                stateView.hideLoading();
            } else {
                stateView.hideEmpty();
            }
        }
    }

    public void onEvent(final DescriptionEvent descriptionEvent) {
        // +1 here, and -1 for TokenEvent below, go with the event's value to
        // GroupPostHelper.updateCommentCount over the held posts.
        GroupPostHelper.updateCommentCount(1, descriptionEvent.getValue(), posts);
        view.onLoadMoreEnd();
    }

    public void onEvent(final TokenEvent descriptionEvent) {
        GroupPostHelper.updateCommentCount(-1, descriptionEvent.getValue(), posts);
        view.onLoadMoreEnd();
    }

    /** A group joined or quit on its page (GroupDetailActivity): the feed is loaded again. */
    public void onEvent(com.cynefen.event.GroupActionEvent event) {
        refresh(false);
    }

    public void onEvent(String msg) {
        // EventBus hands every posted String to this method; only event_refresh_post_list reloads,
        // and it does so with show set.
        if (msg.equals("event_refresh_post_list")) {
            refresh(true);
        }
    }
}
