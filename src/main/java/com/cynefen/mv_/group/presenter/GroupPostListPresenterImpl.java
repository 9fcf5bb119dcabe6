/*
 * Keeps a fragment's list of group posts and reacts to bus events that change it. loadPosts
 * fetches the first result set and falls back to a recommendation list with its reason when there
 * are no results. loadMore pages onward from the last post while hasMore allows it, and deletePost
 * removes a post once the request succeeds. These calls share the posts list, hasMore and
 * showingRecommend with the onEvent handlers, which edit like counts, remove posts or adjust
 * comment counts and then call the view. Requests run on io, deliver on the main thread and stop
 * when the fragment's view is destroyed.
 */
package com.cynefen.mv_.group.presenter;

import android.view.View;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.event.DescriptionEvent;
import com.cynefen.event.LikeEvent;
import com.cynefen.event.TagEvent;
import com.cynefen.event.TokenEvent;
import com.cynefen.mv_.model.api.group.GroupPostActionApi;
import com.cynefen.mv_.model.api.group.GroupPostListApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupPostItemApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupPostListApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostListApiVO;
import com.cynefen.mv_.model.dto.group.SearchGroupPostAPiVO;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.group.ui.GroupPostListView;
import com.cynefen.group.GroupPostHelper;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter of posts
 */

public class GroupPostListPresenterImpl implements com.cynefen.mv_.group.contract.GroupPostListView {

    private PromptView stateView;

    private GroupPostListApi postListApi;

    private GroupPostActionApi postItemApi;

    /**
     * Holds either search results or recommendations, never both. The handlers find entries by
     * pid.
     */
    private List<GroupPost> posts;

    /**
     * Cleared by a page of fewer than 25 posts and by recommendation mode. Set again when
     * loadPosts returns results.
     */
    private boolean hasMore;

    private FragmentLifecycleProvider lifecycleProvider;

    //是否展示推荐内容
    private boolean showingRecommend;

    private GroupPostListView postListView;

    public GroupPostListPresenterImpl(GroupPostListView postListView, PromptView stateView, FragmentLifecycleProvider lifecycleProvider) {
        this.posts = new ArrayList<>();
        this.hasMore = true;
        this.showingRecommend = false;
        this.postListView = postListView;
        this.stateView = stateView;
        this.lifecycleProvider = lifecycleProvider;
        this.postListApi = new RetrofitGroupPostListApi();
        this.postItemApi = new RetrofitGroupPostItemApi();
    }


    @Override
    public void loadPosts(final boolean refresh) {
        // On refresh the view is bound to the current cache again before the request starts.
        if (refresh) {
            postListView.showPosts(posts);
        }
        stateView.setState(refresh, false);
        postListApi.searchGroupPosts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer())
                .compose(this.lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<SearchGroupPostAPiVO>() {
                    @Override
                    public void call(SearchGroupPostAPiVO searchGroupPostAPiVO) {
                        List<GroupPost> resultPosts = searchGroupPostAPiVO.getPosts();
                        List<GroupPost> recommendResult = searchGroupPostAPiVO.getRecommendResult();
                        String recommendReason = searchGroupPostAPiVO.getRecommendReason();
                        // The list is cleared before either branch runs. If both results and
                        // recommendations are empty, the empty list is bound to the view.
                        posts.clear();
                        // Three outcomes: results switch to normal mode with paging on;
                        // recommendations switch to recommendation mode with paging off; if both
                        // are empty the mode is normal and hasMore keeps its previous value.
                        if (resultPosts.size() > 0) {
                            posts.addAll(resultPosts);
                            postListView.showPosts(posts);
                            hasMore = true;
                            showingRecommend = false;
                        } else {
                            if (recommendResult.size() > 0) {
                                posts.addAll(recommendResult);
                                // The view gets the recommendation list and its reason. posts
                                // holds the same entries, so the later handlers see them too.
                                postListView.showPosts(recommendResult, recommendReason);
                                hasMore = false;
                                showingRecommend = true;
                            } else {
                                postListView.showPosts(posts);
                                showingRecommend = false;
                            }
                        }
                        // stateView shows its empty state only when neither list had entries.
                        stateView.setVisible(posts.isEmpty());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The retry listener repeats loadPosts with the refresh flag captured
                        // here.
                        stateView.showDialog(ErrorMessages.toErrorMessage(throwable), posts.isEmpty(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadPosts(refresh);
                            }
                        });
                    }
                });
    }

    @Override
    public void loadMore() {
        if (hasMore) {
            GroupPost lastPost = null;
            if (!posts.isEmpty()) {
                lastPost = posts.get(posts.size() - 1);
            }
            // Nothing is requested when the cache is empty or paging is off, as it is after
            // recommendations were shown.
            if (lastPost != null) {
                stateView.setState(false, true);
                // The last cached post, with false, is passed to getFollowedGroupPosts as the
                // paging anchor.
                postListApi.getFollowedGroupPosts(false, lastPost)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .lift(new ResultCheckTransformer())
                        .map(new Func1<GroupPostListApiVO, List<GroupPost>>() {
                            @Override
                            public List<GroupPost> call(GroupPostListApiVO groupPostListApiVO) {
                                return groupPostListApiVO.getPosts();
                            }
                        })
                        .compose(this.lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(new Action1<List<GroupPost>>() {
                            @Override
                            public void call(List<GroupPost> morePosts) {
                                // New rows start at the old size: 25 cached plus 25 returned gives
                                // showRange(25, 25).
                                int start = posts.size();
                                posts.addAll(morePosts);
                                postListView.showRange(start, morePosts.size());
                                stateView.setVisible(posts.isEmpty());
                                // Exactly 25 keeps paging on; 24 or fewer turns it off until the
                                // next loadPosts that returns results.
                                if (morePosts.size() < 25L) {
                                    hasMore = false;
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                stateView.showDialog(ErrorMessages.toErrorMessage(throwable), posts.isEmpty(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Retry repeats loadMore, which checks hasMore and the
                                        // cursor again.
                                        loadMore();
                                    }
                                });
                            }
                        });
            }
        }
    }

    @Override
    public void release() {

    }

    public void refreshPostList() {
        // Reached from the toolbar string event; it only calls the view's showEmpty.
        postListView.showEmpty();
    }

    @Override
    public void showPost(GroupPost post, int position) {
        postListView.updatePost(post, position);
    }

    @Override
    public void deletePost(String postId, final int position) {
        // postId is copied into a final local so that the anonymous success callback can search
        // for it.
        final String pid = postId;
        postItemApi.unlikePost(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        // The post is looked up by pid when the success arrives. The
                        // post is removed only after the server confirms.
                        int index = -1;
                        // A linear search stops at the first post with this pid. If none is left,
                        // for example because a TagEvent removed it in the meantime, the view is
                        // only refreshed.
                        for (int i = 0; i < posts.size(); i++) {
                            if (pid.equals(posts.get(i).getPid())) {
                                index = i;
                                break;
                            }
                        }
                        if (index == -1) {
                            postListView.refresh();
                            return;
                        }
                        posts.remove(index);
                        // The view receives the index that was found, not the position argument.
                        postListView.showCount(index);
                        postListView.refresh();

                        // If the list is empty after removal, hideLoading is called; otherwise
                        // hideEmpty. The TagEvent handler uses the same pair.
                        if (posts.size() <= 0) {
                            stateView.hideLoading();
                        } else {
                            stateView.hideEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list is untouched. The error is shown as a toast and the
                        // view is refreshed.
                        postListView.showToast(ErrorMessages.toErrorMessage(throwable));
                        postListView.refresh();
                    }
                });
    }

    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(LikeEvent likeEvent) {
        // Only the first post with a matching pid is changed, and only for the exact action
        // strings "likePost" and "cancelLikepost"; any other action leaves the counts alone.
        for (GroupPost groupPost : posts) {
            if (likeEvent.getPid().equals(groupPost.getPid())) {
                switch (likeEvent.getAction()) {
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
        }
        // The view is then told onLoadMore in recommendation mode and onLoadMoreEnd otherwise,
        // even when no post matched.
        if (showingRecommend) {
            postListView.onLoadMore();
        } else {
            postListView.onLoadMoreEnd();
        }
    }

    public void onEvent(TagEvent tagEvent) {
        // Tag events are ignored while recommendations are shown. Otherwise the post whose pid
        // equals the event value is removed.
        if (!showingRecommend) {
            int index = -1;
            for (int i = 0; i < posts.size(); i++) {
                GroupPost post = posts.get(i);
                if (post.getPid().equals(tagEvent.getValue())) {
                    index = i;
                    break;
                }
            }
            // When nothing matches, it returns without calling the view.
            if (index == -1) {
                return;
            }
            posts.remove(index--);
            postListView.onLoadMoreEnd();

            if (posts.size() <= 0) {
                stateView.hideLoading();
            } else {
                stateView.hideEmpty();
            }
        }
    }

    public void onEvent(DescriptionEvent descriptionEvent) {
        if (!showingRecommend) {
            // Passes a delta of +1, the event value and the cache to
            // GroupPostHelper.updateCommentCount, but not in recommendation mode. onLoadMoreEnd is
            // called in both modes.
            GroupPostHelper.updateCommentCount(1, descriptionEvent.getValue(), posts);
        }
        postListView.onLoadMoreEnd();
    }

    public void onEvent(TokenEvent event) {
        if (!showingRecommend) {
            // Same as the description handler, but with a delta of -1.
            GroupPostHelper.updateCommentCount(-1, event.getValue(), posts);
        }
        postListView.onLoadMoreEnd();
    }

    public void onEvent(String event) {
        // Only this exact toolbar string reacts.
        if (event.equals("event_favorite_post_click_toolbar")) {
            refreshPostList();
        }
    }
}
