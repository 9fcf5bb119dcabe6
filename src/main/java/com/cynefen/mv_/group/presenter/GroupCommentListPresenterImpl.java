/*
 * Drives a paged comment list for a group view: loadComments fetches the first page and replaces
 * the cached list, loadMoreComments pages onward from the last cached comment, and deleteComment
 * drops one entry. Every request runs on the io scheduler, delivers results on the main thread,
 * passes through ResultCheckTransformer, and is dropped when the fragment's view is destroyed. The
 * comments list and the hasMore flag are the state all three share, and their callbacks also post
 * BooleanEvent values and update stateView. The two onEvent handlers only receive bus events
 * between register and unregister.
 */
package com.cynefen.mv_.group.presenter;

import android.os.Handler;
import android.view.View;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.event.BooleanEvent;
import com.cynefen.event.SystemMessageEvent;
import com.cynefen.mv_.model.api.group.GroupPostCommentManageApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupUnreadCommentsApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.model.dto.group.GroupPostCommentListApiVo;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.group.ui.GroupPostCommentView;
import com.cynefen.ui.activity.SyncManager;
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
 * Presenter of comments
 */

public class GroupCommentListPresenterImpl implements com.cynefen.mv_.group.contract.GroupPostCommentView {

    private PromptView stateView;

    private GroupPostCommentManageApi commentListApi;

    private GroupPostCommentView commentListView;

    private FragmentLifecycleProvider lifecycleProvider;

    /**
     * Cached comments in the order received. The last element is the paging cursor for
     * loadMoreComments, and the position passed to deleteComment indexes into it.
     */
    private List<GroupPostComment> comments;

    /**
     * Cleared when a page comes back with fewer than 25 comments, and set again by every
     * successful loadComments. While it is false, loadMoreComments does nothing.
     */
    private boolean hasMore;

    public GroupCommentListPresenterImpl(GroupPostCommentView commentListView, PromptView stateView, FragmentLifecycleProvider lifecycleProvider) {
        this.hasMore = true;
        this.stateView = stateView;
        this.commentListView = commentListView;
        this.lifecycleProvider = lifecycleProvider;
        this.commentListApi = new RetrofitGroupUnreadCommentsApi();
        this.comments = new ArrayList<>();
    }

    @Override
    public void loadComments(final boolean refresh) {
        // Hides the tip raised by onEvent(SystemMessageEvent) before the reload begins.
        commentListView.hideNewMessageTip();
        stateView.setState(refresh, false);
        // Because observeOn comes before lift and map, the result check and the unwrapping to the
        // comments field run on the main thread; only the request itself is subscribed on io.
        commentListApi.getCommentList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer())
                .map(new Func1<GroupPostCommentListApiVo, List<GroupPostComment>>() {
                    @Override
                    public List<GroupPostComment> call(GroupPostCommentListApiVo groupPostCommentListApiVo) {
                        return groupPostCommentListApiVo.comments;
                    }
                })
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<List<GroupPostComment>>() {
                    @Override
                    public void call(List<GroupPostComment> groupPostComments) {
                        // A successful first page always turns paging back on, even after an
                        // earlier loadMoreComments had turned it off.
                        hasMore = true;
                        // A non-empty page replaces the whole cache. An empty page leaves the
                        // earlier comments in place and only signals the end, so a refresh that
                        // returns nothing keeps whatever was shown before.
                        if (groupPostComments.size() > 0) {
                            commentListView.refresh();
                            EventBus.getDefault().post(new BooleanEvent(true));
                            comments.clear();
                            comments.addAll(groupPostComments);
                            commentListView.onCommentsLoadMore();
                        } else {
                            commentListView.onCommentsEnd();
                            EventBus.getDefault().post(new BooleanEvent(false));
                        }
                        // Empty-state visibility follows the cache, not the page: after an empty
                        // response with three comments still cached, setVisible receives false.
                        stateView.setVisible(comments.isEmpty());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        commentListView.onCommentsEnd();
                        EventBus.getDefault().post(new BooleanEvent(false));
                        // The second argument tells the dialog whether there is nothing to show.
                        // Its retry listener re-runs loadComments with the same refresh flag that
                        // this callback captured.
                        stateView.showDialog(ErrorMessages.toErrorMessage(throwable), comments.isEmpty(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadComments(refresh);
                            }
                        });
                    }
                });
    }

    @Override
    public void loadMoreComments() {
        // Skipped when paging has ended or the cache is empty, because then there is no last
        // comment to send as the cursor.
        if (hasMore) {
            GroupPostComment comment = null;
            if (!comments.isEmpty()) {
                comment = comments.get(comments.size() - 1);
            }
            if (comment != null) {
                stateView.setState(false, true);
                // The last cached comment is sent to postComment as the point to continue from.
                commentListApi.postComment(comment)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .lift(new ResultCheckTransformer())
                        .map(new Func1<GroupPostCommentListApiVo, List<GroupPostComment>>() {
                            @Override
                            public List<GroupPostComment> call(GroupPostCommentListApiVo groupPostCommentListApiVo) {
                                return groupPostCommentListApiVo.comments;
                            }
                        })
                        .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(new Action1<List<GroupPostComment>>() {
                            @Override
                            public void call(List<GroupPostComment> moreComments) {
                                // start is the index where the new page begins: with 50 cached and
                                // 25 returned, updateCommentCount receives (50, 25), covering rows
                                // 50 to 74.
                                int start = comments.size();
                                comments.addAll(moreComments);
                                commentListView.updateCommentCount(start, moreComments.size());
                                stateView.setVisible(comments.isEmpty());
                                // A full page of 25 keeps paging on; 24 or fewer turns it off
                                // until the next successful loadComments.
                                if (moreComments.size() < 25L) {
                                    hasMore = false;
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                stateView.showDialog(ErrorMessages.toErrorMessage(throwable), comments.isEmpty(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Retry after a failed page calls loadComments(false),
                                        // which reloads the first page instead of repeating this
                                        // page request.
                                        loadComments(false);
                                    }
                                });
                            }
                        });
            }
        }
    }

    @Override
    public void deleteComment(GroupPostComment comment, int position) {


        // The server delete and the local removal are independent. The row and the cache entry are
        // removed at once, and a failure only shows a message without putting the comment back.
        commentListApi.deleteComment(comment.getMid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        // On success the unread count under key 112 is set to 1, and a plain
                        // string event is posted for other subscribers. 112 is the same code that
                        // onEvent(SystemMessageEvent) checks.
                        SyncManager.getInstance().setUnreadCount(112, 1L);
                        EventBus.getDefault().post("unreadMessageCountChanged");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        commentListView.showMessage(ErrorMessages.toErrorMessage(throwable));
                    }
                });
        commentListView.addComment(comment);
        commentListView.showLikeCount(position);
        // position must index the cache as it is now, or remove throws IndexOutOfBoundsException.
        comments.remove(position);
        if (comments.isEmpty()) {
            // When the last comment is gone, hideLoading is posted 200 ms later on a Handler tied
            // to the calling thread's looper, and a false BooleanEvent is posted right away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stateView.hideLoading();
                }
            }, 200L);
            EventBus.getDefault().post(new BooleanEvent(false));
        }
    }

    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showComments() {
        // Passes the live cache, not a copy, so the view sees later additions and removals.
        commentListView.showComments(comments);
    }

    public void refreshCommentList() {
        // Reached from the toolbar string event. It only asks the view to submit and starts no
        // request here.
        commentListView.submitComment();
    }

    public void onEvent(String event) {
        // Only this exact string reacts; other strings on the bus, such as
        // "unreadMessageCountChanged", are ignored.
        if (event.equals("event_group_be_at_click_toolbar")) {
            refreshCommentList();
        }
    }

    public void onEvent(SystemMessageEvent event) {
        // System messages with maker code 112 raise the new-message tip, which loadComments hides
        // again.
        if (112 == event.getMessage().getMakerCode()) {
            commentListView.showNewMessageTip();
        }
    }
}
