package com.cynefen.mvp.presenter.group.impl;

import android.os.Handler;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.api.group.GroupPostCommentItemApi;
import com.cynefen.api.group.GroupUnreadCommentsApi;
import com.cynefen.api.group.net.VolleyGroupPostCommentItemApi;
import com.cynefen.api.group.net.VolleyGroupUnreadCommentsApi;
import com.cynefen.constants.NotificationType;
import com.cynefen.dto.Notification;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.dto.group.GroupPostComments;
import com.cynefen.event.GroupBeAtEvent;
import com.cynefen.event.NewNotificationMessageEvent;
import com.cynefen.mvp.presenter.group.GroupBeAtPresenter;
import com.cynefen.mvp.view.RecyclerView;
import com.cynefen.mvp.view.group.GroupBeAtView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the comments that mention the user. It posts a GroupBeAtEvent that says whether
 * any such comments are shown.
 */
public class GroupBeAtPresenterImpl implements GroupBeAtPresenter {

    List<GroupPostComment> comments;
    GroupBeAtView view;
    RecyclerView recyclerView;
    boolean hasMore = true;

    private GroupUnreadCommentsApi unreadCommentsApi;
    private GroupPostCommentItemApi commentItemApi;

    public GroupBeAtPresenterImpl(GroupBeAtView view, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.view = view;
        unreadCommentsApi = new VolleyGroupUnreadCommentsApi();
        commentItemApi = new VolleyGroupPostCommentItemApi();
        comments = new ArrayList<>();
    }

    @Override
    public void setRefreshing(final boolean refresh) {
        view.hideLoadMore();
        recyclerView.setLoadingState(refresh, false);
        unreadCommentsApi.getUnreadComments(new GroupUnreadCommentsApi.Callback() {
            @Override
            public void onSuccess(GroupPostComments responseData) {
                List<GroupPostComment> newComments = responseData.comments;
                // hasMore is reset on every successful refresh, so paging can resume after an
                // earlier short page.
                hasMore = true;
                // An empty result does not clear the comments already held; only the empty state
                // is shown.
                if (newComments.size() > 0) {
                    view.showContent();
                    EventBus.a().d(new GroupBeAtEvent(true));
                    comments.clear();
                    comments.addAll(newComments);
                    view.hideEmptyState();
                } else {
                    view.showEmptyState();
                    EventBus.a().d(new GroupBeAtEvent(false));
                }
                recyclerView.setLoadMoreEnabled(comments.isEmpty());
            }

            @Override
            public void onError(String message) {
                // Any error shows the empty state and posts GroupBeAtEvent(false), even when
                // comments are already loaded. The snackbar action retries the same refresh.
                view.showEmptyState();
                EventBus.a().d(new GroupBeAtEvent(false));
                recyclerView.showSnackbar(message, comments.isEmpty(), new ActionClickListener() {
                    @Override
                    public void a(Snackbar snackbar) {
                        setRefreshing(refresh);
                    }
                });
            }
        });
    }

    @Override
    public void loadMentions() {
        if (hasMore) {
            // Paging continues from the last loaded comment. With none loaded, no request is made.
            GroupPostComment lastComment = (!comments.isEmpty()) ? comments.get(comments.size() - 1) : null;
            if (lastComment != null) {
                recyclerView.setLoadingState(false, true);
                unreadCommentsApi.getUnreadCommentsOf(lastComment, new GroupUnreadCommentsApi.Callback() {
                    @Override
                    public void onSuccess(GroupPostComments responseData) {
                        List<GroupPostComment> moreComments = responseData.comments;
                        // The start index is taken before appending. For example, 30 loaded and 5
                        // more give updateCounts(30, 5).
                        int positionStart = comments.size();
                        comments.addAll(moreComments);
                        view.updateCounts(positionStart, moreComments.size());
                        recyclerView.setLoadMoreEnabled(comments.isEmpty());
                        // A short page means there is nothing more to load
                        if (moreComments.size() < 25) {
                            hasMore = false;
                        }
                    }

                    @Override
                    public void onError(String message) {
                        recyclerView.showSnackbar(message, comments.isEmpty(), new ActionClickListener() {
                            @Override
                            public void a(Snackbar snackbar) {
                                loadMentions();
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void onCommentClick(GroupPostComment comment, int position) {
        // The mark-read request does not block. The comment is removed below right away, and the
        // unread count drops by one only if the request succeeds.
        unreadCommentsApi.markCommentsRead(comment.getMid(), new GroupUnreadCommentsApi.MarkReadCallback() {
            @Override
            public void onSuccess() {
                MessageCountRetriever.getInstance().addUnreadGroupBeAtCount(-1L);
            }

            @Override
            public void onError(String message) {
                view.showTip(message);
            }
        });

        // The view receives the comment and position before the removal. position must be a valid
        // index into comments.
        view.addComment(comment);
        view.showCommentCount(position);
        comments.remove(position);
        if (comments.isEmpty()) {
            // The empty view appears after 200 ms. new Handler() binds to the calling thread's
            // Looper, so this must run on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.showEmptyView();
                }
            }, 200);
            EventBus.a().d(new GroupBeAtEvent(false));
        }
    }

    @Override
    public void loadMoreMentions() {
        // This registers the presenter with the event bus; markMentionsRead unregisters it.
        EventBus.a().a(this);
    }

    @Override
    public void markMentionsRead() {
        EventBus.a().c(this);
    }

    @Override
    public void clearMentions() {
        view.showComments(comments);
    }

    public void scrollToTop() {
        view.finishRefresh();
    }

    public void onEvent(String className) {
        if (className.equals("event_group_be_at_click_toolbar")) {
            scrollToTop();
        }
    }

    public void onEvent(NewNotificationMessageEvent event) {
        Notification newNotification = event.getNotification();
        // Only notifications with the GROUP_BE_AT code show the load-more control.
        if (NotificationType.GROUP_BE_AT.getCode() == newNotification.getMakerCode()) {
            view.showLoadMore();
        }
    }
}
