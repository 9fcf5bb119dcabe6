/*
 * Runs a keyword search over group posts and pages through the results. searchPosts stores the
 * keyword and starts a refreshing load, and loadMorePosts appends pages offset by the posts
 * already held. RxJava delivers each result on the main thread to the paging view and the prompt
 * view. One posts list holds either real results or, when the search finds none, recommended
 * posts, with showingRecommend recording which. The like, comment-count and removal events that
 * arrive through EventBus edit that list and choose the view call by this mode, and they are
 * delivered only between showLoading and hideLoading.
 */
package com.cynefen.mv_.group.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.cynefen.event.DescriptionEvent;
import com.cynefen.event.LikeEvent;
import com.cynefen.event.NameEvent;
import com.cynefen.event.TagEvent;
import com.cynefen.event.TokenEvent;
import com.cynefen.group.GroupPostHelper;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.group.GroupPostListApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupPostListApi;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostListApiVO;
import com.cynefen.mv_.model.dto.group.SearchGroupPostAPiVO;
import com.cynefen.mv_.group.contract.GroupStateView;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.group.ui.GroupPostPagingView;
import com.cynefen.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class GroupPostSearchPresenter implements GroupStateView {

    private GroupPostPagingView view;
    private PromptView stateView;
    private com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider;
    /**
     * Holds either search results or recommendations. It is cleared on every successful full
     * search, and its size is the page offset.
     */
    private List<GroupPost> posts = new ArrayList<>();
    private GroupPostListApi api;
    /**
     * Reset to true by each full search and set false once a page brings fewer than 15 posts.
     */
    private boolean hasMore = true;
    private String keyword;
    /**
     * True when posts holds recommendations; it picks which view method the event handlers call.
     */
    private boolean showingRecommend = false;
    /**
     * Stamp of the latest search that found posts, compared by the delayed runnable to skip stale
     * refreshes.
     */
    private Long lastRefreshTime;

    public GroupPostSearchPresenter(PromptView stateView, GroupPostPagingView view, com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider) {
        this.stateView = stateView;
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        api = new RetrofitGroupPostListApi();
    }

    /**
     * The stored keyword is reused by later pages and by retries.
     */
    public void searchPosts(String keyword) {
        this.keyword = keyword;
        loadPosts(true);
    }

    @Override
    public void onRangeChanged(int firstVisibleItem, int totalPostItem) {

    }

    @Override
    public void loadPosts(final boolean refresh) {
        // With an empty keyword nothing is requested and hasMore keeps its previous value.
        if (TextUtils.isEmpty(keyword)) {
            stateView.hideEmpty();
        } else {
            hasMore = true;
            stateView.setState(refresh, false);
            // Callbacks run on the main thread, and the subscription ends when the fragment's view
            // is destroyed.
            api.searchGroupPostsByKeyword(keyword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .lift(new ResultCheckTransformer<SearchGroupPostAPiVO>())
                    .compose(lifecycleProvider.<SearchGroupPostAPiVO>bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                    .subscribe(new rx.functions.Action1<SearchGroupPostAPiVO>() {
                        @Override
                        public void call(SearchGroupPostAPiVO vo) {
                            handleSearch(vo);
                        }

                        public void handleSearch(SearchGroupPostAPiVO vo) {
                            List<GroupPost> posts = vo.getPosts();
                            List<GroupPost> recommendResult = vo.getRecommendResult();
                            int postCount = vo.getTotal();
                            String recommendReason = vo.getRecommendReason();
                            // 15 posts keep paging on, 14 stop it; an exact multiple of 15 ends
                            // with one empty page request.
                            if (posts.size() < 15L) {
                                hasMore = false;
                            }
                            // Clearing first makes a new search replace the list; the outer class
                            // is named because the local posts variable shadows the field.
                            GroupPostSearchPresenter.this.posts.clear();
                            if (posts.size() > 0) {
                                showingRecommend = false;
                                GroupPostSearchPresenter.this.posts.addAll(posts);
                                view.showPosts(GroupPostSearchPresenter.this.posts);
                                if (postCount > 0) {
                                    view.showPage(postCount);
                                }
                                lastRefreshTime = DateUtils.currentMillis();
                                scheduleRefresh();
                                de.greenrobot.event.EventBus.getDefault().post(new GroupPostSearchPresenter.PostCountEvent(postCount));
                            } else {
                                if (recommendResult.size() > 0) {
                                    showingRecommend = true;
                                    // Recommendations go into the same list, so the like and count
                                    // handlers also work on them.
                                    GroupPostSearchPresenter.this.posts.addAll(recommendResult);
                                    view.showPosts(recommendResult, recommendReason);
                                }
                            }
                            // Runs after every branch, so an empty result with no recommendations
                            // leaves the list empty and the prompt view follows from that.
                            stateView.setVisible(GroupPostSearchPresenter.this.posts.isEmpty());
                        }
                    }, new rx.functions.Action1<Throwable>() {

                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            stateView.showDialog(ErrorMessages.toErrorMessage(throwable), posts.isEmpty(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadPosts(refresh);
                                }
                            });
                            // After a failed search, listeners are sent a total of zero.
                            de.greenrobot.event.EventBus.getDefault().post(new GroupPostSearchPresenter.PostCountEvent(0));
                        }
                    });
        }
    }

    @Override
    public void loadMorePosts() {
        if (hasMore) {
            stateView.setState(false, true);
            // The offset is the current list size; in recommendation mode that is the number of
            // recommendations held.
            api.getGroupPostsPage(keyword, posts.size())
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .lift(new ResultCheckTransformer<GroupPostListApiVO>())
                    .map(new rx.functions.Func1<GroupPostListApiVO, List<GroupPost>>() {
                        @Override
                        public List<GroupPost> call(GroupPostListApiVO s) {
                            // map GroupPostListApiVO to List<GroupPost>
                            return s.getPosts();
                        }
                    })
                    .compose(lifecycleProvider.<List<GroupPost>>bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                    .subscribe(new rx.functions.Action1<List<GroupPost>>() {
                        @Override
                        public void call(List<GroupPost> groupPosts) {
                            appendPosts(groupPosts);
                        }

                        public void appendPosts(List<GroupPost> groupPosts) {
                            // The start is taken before addAll. With 15 held and 7 new, the view
                            // gets (15, 7) and hasMore becomes false.
                            int start = posts.size();
                            if (groupPosts.size() < 15L) {
                                hasMore = false;
                            }
                            posts.addAll(groupPosts);
                            view.showRange(start, groupPosts.size());
                            stateView.setVisible(posts.isEmpty());
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            // The retry listener repeats loadMorePosts, which checks hasMore again
                            // and reads the current offset.
                            stateView.showDialog(ErrorMessages.toErrorMessage(throwable), posts.isEmpty(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadMorePosts();
                                }
                            });
                        }
                    });
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void showLoading() {
        // Registering here lets the onEvent handlers receive EventBus posts until hideLoading
        // unregisters the presenter.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void hideLoading() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Takes the event value as a new keyword and searches again from scratch.
     */
    public void onEvent(NameEvent event) {
        searchPosts(event.getValue());
    }


    public void onEvent(DescriptionEvent event) {
        // The helper gets the whole posts list, so counts change in results and in recommendations
        // alike.
        GroupPostHelper.updateCommentCount(1, event.getValue(), posts);
        if (showingRecommend) {
            view.showRecommendHeader();
        } else {
            view.onLoadMoreEnd();
        }
    }

    /**
     * Mirrors the handler above, with the count lowered by one.
     */
    public void onEvent(TokenEvent event) {
        GroupPostHelper.updateCommentCount(-1, event.getValue(), posts);
        if (showingRecommend) {
            view.showRecommendHeader();
        } else {
            view.onLoadMoreEnd();
        }
    }

    private void scheduleRefresh() {
        // Called from the main-thread subscriber, so the Handler binds to the main looper and the
        // check runs 3000 ms later on that thread.
        new Handler().postDelayed(new Runnable() {
            private Long time;

            @Override
            public void run() {
                // only act if no newer refresh happened meanwhile
                if (time.equals(lastRefreshTime)) {
                    view.refresh();
                }
            }


            // Stores the stamp at scheduling time. A search at 1000 ms and another at 2000 ms
            // leave only the second runnable, firing at 5000, to call refresh.
            public Runnable withTime(Long time) {
                this.time = time;
                return this;
            }
        }.withTime(lastRefreshTime), 3000L);
    }

    public void onEvent(LikeEvent event) {
        // Applies in either mode: only the first post with the event's pid changes, and an action
        // other than the two listed leaves it as is.
        for (GroupPost groupPost : posts) {
            if (event.getPid().equals(groupPost.getPid())) {
                switch (event.getAction()) {
                    case "likePost":
                        groupPost.setLikeCount(groupPost.getLikeCount() + 1);
                        groupPost.setLiked(true);
                        break;
                    case "cancelLikepost":
                        groupPost.setLikeCount(groupPost.getLikeCount() - 1);
                        groupPost.setLiked(false);
                        break;
                }
                break;
            }
        }
        if (showingRecommend) {
            view.showRecommendHeader();
        } else {
            view.onLoadMoreEnd();
        }
    }

    /**
     * Ignored in recommendation mode. Otherwise it removes the first post whose pid equals the
     * event value; the break right after remove keeps the index loop from going on over the
     * shifted list.
     */
    public void onEvent(TagEvent event) {
        if (!showingRecommend) {
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).getPid().equals(event.getValue())) {
                    posts.remove(i);
                    view.onLoadMoreEnd();
                    // After removal the prompt view call depends on whether any posts remain.
                    if (posts.size() <= 0) {
                        stateView.hideLoading();
                    } else {
                        stateView.hideEmpty();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Posted with the server total after a search that found posts, and with zero after a failed
     * search.
     */
    public class PostCountEvent {
        private int total;

        public PostCountEvent(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }
    }
}
