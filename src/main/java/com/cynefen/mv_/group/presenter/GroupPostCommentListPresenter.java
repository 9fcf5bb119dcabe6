/*
 * Presents the comment list of one group post. loadPostComments stores the post id and starts a
 * refreshing load, and loadMoreComments appends pages offset by the number of comments already
 * held. RxJava delivers each result on the main thread to the detail view and the prompt view.
 * When a load returns no comments but does return recommendations, showingRecommend switches on,
 * and the EventBus handlers then either edit the recommended posts or refresh the comment view.
 * Events arrive only between showLoading, which registers the presenter, and hideLoading, which
 * unregisters it.
 */
package com.cynefen.mv_.group.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.cynefen.event.DescriptionEvent;
import com.cynefen.event.LikeEvent;
import com.cynefen.event.NameEvent;
import com.cynefen.event.TokenEvent;
import com.cynefen.group.GroupPostHelper;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.group.GroupPostCommentDetailApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupPostCommentListApi;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.model.dto.group.GroupPostCommentApiVO;
import com.cynefen.mv_.group.contract.GroupEventView;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.group.ui.GroupPostDetailView;
import com.cynefen.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class GroupPostCommentListPresenter implements GroupEventView {
    private GroupPostDetailView view;
    private PromptView stateView;
    private com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider;
    /**
     * Comments currently held. Its size is the offset for the next page request, and it is cleared
     * and refilled on every successful full load.
     */
    private List<GroupPostComment> comments = new ArrayList<>();
    /**
     * Filled only when a full load returns no comments but does return recommendations, and
     * cleared at the start of every successful full load, so it is empty whenever showingRecommend
     * is false.
     */
    private List<GroupPost> recommendPosts = new ArrayList<>();
    private GroupPostCommentDetailApi api;
    private String postId;
    /**
     * Reset to true by each full load and set false once a page brings fewer than 25 comments;
     * while false, loadMoreComments sends no request.
     */
    private boolean hasMore = true;
    private boolean showingRecommend = false;
    /**
     * Stamp of the latest successful load that had comments, null before the first one; the
     * delayed runnable compares against it to detect newer loads.
     */
    private Long lastRefreshTime;

    public GroupPostCommentListPresenter(GroupPostDetailView view, PromptView stateView, com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider) {
        this.view = view;
        this.stateView = stateView;
        this.lifecycleProvider = lifecycleProvider;
        api = new RetrofitGroupPostCommentListApi();
    }

    /**
     * The stored id is reused by later pages and by retries, so it must be set before any
     * loadMoreComments call.
     */
    public void loadPostComments(String postId) {
        this.postId = postId;
        loadComments(true);
    }

    @Override
    public void loadComments(final boolean refresh) {
        // With no post id nothing is requested and hasMore keeps its previous value.
        if (TextUtils.isEmpty(postId)) {
            stateView.hideEmpty();
        } else {
            hasMore = true;
            stateView.setState(refresh, false);
            // The request runs on the io scheduler and the callbacks run on the Android main
            // thread, so the fields are only mutated there; binding to DESTROY_VIEW unsubscribes
            // once the fragment's view is destroyed, so no callback reaches a destroyed view.
            api.getComment(postId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .lift(new ResultCheckTransformer<GroupPostCommentApiVO>())
                    .compose(lifecycleProvider.<GroupPostCommentApiVO>bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                    .subscribe(new rx.functions.Action1<GroupPostCommentApiVO>() {
                        @Override
                        public void call(GroupPostCommentApiVO vo) {
                            handleComments(vo);
                        }

                        public void handleComments(GroupPostCommentApiVO vo) {
                            List<GroupPostComment> comments = vo.getComments();
                            List<GroupPost> recommendResult = vo.getRecommendResult();
                            int commentCount = vo.getTotal();
                            String recommendReason = vo.getRecommendReason();
                            // A short page is taken as the last one: 25 comments keep paging on,
                            // 24 stop it. With exactly 25 in all, the next page comes back empty
                            // and that ends paging.
                            if (comments.size() < 25L) {
                                hasMore = false;
                            }
                            // Both lists are cleared first so that a refresh replaces earlier
                            // results instead of appending to them; the outer class is named
                            // because the local comments variable shadows the field.
                            GroupPostCommentListPresenter.this.comments.clear();
                            recommendPosts.clear();
                            if (comments.size() > 0) {
                                showingRecommend = false;
                                GroupPostCommentListPresenter.this.comments.addAll(comments);
                                view.showComments(GroupPostCommentListPresenter.this.comments);
                                if (commentCount > 0) {
                                    view.showPost(commentCount);
                                }
                                // The stamp must be set before scheduling, because the runnable
                                // captures this value to compare against later.
                                lastRefreshTime = DateUtils.currentMillis();
                                scheduleRecommendRefresh();
                                de.greenrobot.event.EventBus.getDefault().post(new CommentCountEvent(commentCount));
                                stateView.setVisible(GroupPostCommentListPresenter.this.comments.isEmpty());
                            } else {
                                if (recommendResult.size() > 0) {
                                    showingRecommend = true;
                                    recommendPosts.addAll(recommendResult);
                                    view.showPostList(recommendResult, recommendReason);
                                    stateView.setVisible(recommendPosts.isEmpty());
                                } else {
                                    // Neither comments nor recommendations came back, so the list
                                    // is empty here and the prompt view's visibility follows from
                                    // that.
                                    stateView.setVisible(GroupPostCommentListPresenter.this.comments.isEmpty());
                                }
                            }
                        }


                    }, new rx.functions.Action1<Throwable>() {

                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            // The second argument tells the dialog whether any comments are held;
                            // the retry listener reruns the load with the original refresh flag.
                            stateView.showDialog(ErrorMessages.toErrorMessage(throwable), comments.isEmpty(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadComments(refresh);
                                }
                            });
                        }
                    });
        }
    }

    @Override
    public void loadMoreComments() {
        if (hasMore) {
            stateView.setState(false, true);
            // Offset is the number of comments already held, for example 25 after one full first
            // page.
            api.getCommentPage(postId, comments.size())
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .lift(new ResultCheckTransformer<GroupPostCommentApiVO>())
                    .map(new rx.functions.Func1<GroupPostCommentApiVO, List<GroupPostComment>>() {
                        @Override
                        public List<GroupPostComment> call(GroupPostCommentApiVO s) {
                            return s.getComments();
                        }
                    })
                    .compose(lifecycleProvider.<List<GroupPostComment>>bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                    .subscribe(new rx.functions.Action1<List<GroupPostComment>>() {
                        @Override
                        public void call(List<GroupPostComment> groupPostComments) {
                            appendComments(groupPostComments);
                        }

                        public void appendComments(List<GroupPostComment> groupPostComments) {
                            if (groupPostComments.size() < 25L) {
                                hasMore = false;
                            }
                            comments.addAll(groupPostComments);
                            // The start index is the count before this page: with 25 held and 10
                            // new, the view gets (25, 10) and hasMore becomes false.
                            view.updateLikes(comments.size() - groupPostComments.size(), groupPostComments.size());
                            stateView.setVisible(comments.isEmpty());
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            stateView.showDialog(ErrorMessages.toErrorMessage(throwable), comments.isEmpty(), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // A retry checks hasMore again and takes the current comment
                                    // count as the offset.
                                    loadMoreComments();
                                }
                            });
                        }
                    });
        }
    }

    @Override
    public void onRangeChanged(int firstVisibleItem, int totalPostItem) {

    }

    @Override
    public void showLoading() {
        // Registration is what lets the onEvent methods receive EventBus posts; hideLoading undoes
        // it, so the two calls belong together.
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
     * Takes the event value as the new post id and reloads from scratch.
     */
    public void onEvent(NameEvent event) {
        loadPostComments(event.getValue());
    }

    private void scheduleRecommendRefresh() {
        // A Handler built without a Looper binds to the calling thread; this is called from the
        // main-thread subscriber, so the check also runs on the main thread after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            private Long time;

            @Override
            public void run() {
                // only act if no newer refresh happened meanwhile
                if (time.equals(lastRefreshTime)) {
                    view.hideResultCount();
                }
            }


            // Stores the stamp seen at scheduling time. Example: loads at 1000 and 2500 ms
            // schedule checks at 4000 and 5500; at 4000 the first runnable holds 1000 while
            // lastRefreshTime is 2500, so it does nothing.
            public Runnable withTime(Long time) {
                this.time = time;
                return this;
            }
        }.withTime(lastRefreshTime), 3000L);
    }

    /**
     * Acts only in recommendation mode: the first recommended post whose pid matches gets its like
     * count and liked flag changed, and an action other than the two listed changes nothing. The
     * view call runs whether or not a post matched.
     */
    public void onEvent(LikeEvent event) {
        if (showingRecommend) {
            for (GroupPost recommendPost : recommendPosts) {
                if (event.getPid().equals(recommendPost.getPid())) {
                    switch (event.getAction()) {
                        case "likePost":
                            recommendPost.setLikeCount(recommendPost.getLikeCount() + 1);
                            recommendPost.setLiked(true);
                            break;
                        case "cancelLikepost":
                            recommendPost.setLikeCount(recommendPost.getLikeCount() - 1);
                            recommendPost.setLiked(false);
                            break;
                    }
                    break;
                }
            }
            view.showLoading();
            return;
        }
    }

    @Override
    public void onEvent(DescriptionEvent event) {
        // When showingRecommend is false recommendPosts is empty, so the helper changes nothing
        // and the comment view is refreshed instead.
        GroupPostHelper.updateCommentCount(1, event.getValue(), recommendPosts);
        if (showingRecommend) {
            view.showLoading();
        } else {
            view.refresh();
        }
    }

    @Override
    public void onEvent(TokenEvent event) {
        // Mirrors the handler above, with the count lowered by one.
        GroupPostHelper.updateCommentCount(-1, event.getValue(), recommendPosts);
        if (showingRecommend) {
            view.showLoading();
        } else {
            view.refresh();
        }
    }

    /**
     * Posted after each full load that returned comments and carries the server total; being an
     * inner class, each instance holds a reference to the presenter.
     */
    public class CommentCountEvent {
        private int total;

        public CommentCountEvent(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }
    }
}
