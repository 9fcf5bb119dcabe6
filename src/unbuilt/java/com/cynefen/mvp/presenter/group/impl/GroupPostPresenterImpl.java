/*
 * Drives one group-post screen: it fetches a post by the id taken from the launching intent,
 * flattens it into typed rows (title, author, alternating text and image segments, an end row,
 * optional recommendations, comment rows and loading rows), and serves those rows to a
 * RecyclerView as its own adapter. The items list is the shared state; each network callback
 * inserts into or edits it and then calls into the GroupPostView, while the comments list mirrors
 * the comment rows so its first and last entries can anchor paging requests. handleIntent must run
 * before loadComments, since every request uses postId, and like, showGroup and the comment paging
 * dereference post and items, so they rely on loadComments having succeeded. EventBus registration
 * in onStart and unregistration in onCreate bracket the onEvent handlers, which react to comment,
 * edit and join events.
 */
package com.cynefen.mvp.presenter.group.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.cynefen.CyneFenApplication;
import com.cynefen.activity.group.GroupPostActivity;
import com.cynefen.adapter.holder.GroupPostAuthorHolder;
import com.cynefen.adapter.holder.GroupPostCommentWithImageHolder;
import com.cynefen.adapter.holder.GroupPostCommentWithoutImageHolder;
import com.cynefen.adapter.holder.GroupPostEndHolder;
import com.cynefen.adapter.holder.GroupPostImageHolder;
import com.cynefen.adapter.holder.GroupPostImageHolder.OnClickImagePartListener;
import com.cynefen.adapter.holder.GroupPostLoadEarlierCommentHolder;
import com.cynefen.adapter.holder.GroupPostLoadMoreCommentHolder;
import com.cynefen.adapter.holder.GroupPostRecommendHolder;
import com.cynefen.adapter.holder.GroupPostTextHolder;
import com.cynefen.adapter.holder.GroupPostTitleHolder;
import com.cynefen.adapter.holder.GroupPostViewHolder;
import com.cynefen.api.OkBaseApi;
import com.cynefen.api.group.GroupCommentsApi;
import com.cynefen.api.group.GroupJoinAndQuitApi;
import com.cynefen.api.group.GroupPostApi;
import com.cynefen.api.group.GroupPostCommentDeleteApi;
import com.cynefen.api.group.GroupPostDeleteApi;
import com.cynefen.api.group.GroupPostFavoriteApi;
import com.cynefen.api.group.GroupPostItemApi;
import com.cynefen.api.group.GroupPostRecommendApi;
import com.cynefen.api.group.net.OkGroupPostCommentDeleteApi;
import com.cynefen.api.group.net.OkGroupPostDeleteApi;
import com.cynefen.api.group.net.OkGroupPostFavoriteApi;
import com.cynefen.api.group.net.VolleyGroupCommentsApi;
import com.cynefen.api.group.net.VolleyGroupJoinAndQuitApi;
import com.cynefen.api.group.net.VolleyGroupPostApi;
import com.cynefen.api.group.net.VolleyGroupPostItemApi;
import com.cynefen.api.group.net.VolleyGroupPostRecommendApi;
import com.cynefen.dto.SocialProfile;
import com.cynefen.dto.api.BaseValue;
import com.cynefen.dto.common.Image;
import com.cynefen.dto.group.Group;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.dto.group.GroupPostComments;
import com.cynefen.dto.group.GroupPostData;
import com.cynefen.dto.group.GroupPostEndData;
import com.cynefen.dto.group.GroupPostImageData;
import com.cynefen.dto.group.GroupPostLoadEarlierCommentData;
import com.cynefen.dto.group.GroupPostLoadMoreCommentData;
import com.cynefen.dto.group.GroupPostRecommendData;
import com.cynefen.dto.group.GroupPostTextData;
import com.cynefen.dto.group.GroupPostTitleData;
import com.cynefen.event.GroupLikeEvent;
import com.cynefen.event.GroupPostCommentDeletedEvent;
import com.cynefen.event.GroupPostCommentedEvent;
import com.cynefen.event.GroupPostDeletedEvent;
import com.cynefen.event.GroupQuitJoinEvent;
import com.cynefen.helper.VisitPageTimeHelper;
import com.cynefen.helper.group.GroupPostTagHandler;
import com.cynefen.helper.group.GroupShareHelper;
import com.cynefen.mvp.presenter.group.GroupPostPresenter;
import com.cynefen.mvp.view.group.GroupPostView;
import com.cynefen.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class GroupPostPresenterImpl extends RecyclerView.Adapter implements OnClickImagePartListener, GroupPostPresenter {

    private static final String TAG = GroupPostPresenterImpl.class.getCanonicalName();
    /**
     * Matches a segment that is empty, holds only spaces and tabs, or is exactly "<br/>"; such
     * segments get no text row. For example "  " and "<br/>" match, while " <br/>" does not,
     * because each alternative must span the whole segment.
     */
    private static final Pattern BLANK_PATTERN = Pattern.compile("^[ \\t]*$|^<br/>$");

    private LayoutInflater inflater;
    private GroupPostApi postApi;
    private GroupPostFavoriteApi favoriteApi;
    /**
     * Every holder made by createPostViewHolder is kept here so onCreate can call release on each;
     * the list only grows.
     */
    private List<GroupPostViewHolder> holders;
    /**
     * Created here and handed to each comment-without-image holder, so those holders share one
     * map; this class never reads or writes it itself.
     */
    private final Map<Object, Integer> viewPositions;
    private GroupPostItemApi likeApi;
    private GroupPostDeleteApi deleteApi;
    private GroupPostCommentDeleteApi commentDeleteApi;
    private Activity activity;

    /**
     * Set from the loaded group, then updated by onEvent(GroupQuitJoinEvent); handleShareIntent
     * uses it to choose between starting an intent now or keeping it in pendingIntent.
     */
    boolean joined;
    GroupJoinAndQuitApi joinQuitApi;
    GroupPostRecommendApi recommendApi;

    /**
     * Position of the end row in items, set in loadComments to the row count just before that row
     * is added. It stays valid because every row added later (recommendations, earlier-comments
     * row, comments) is inserted after it, and deletions only remove comment rows.
     */
    int endIndex;
    GroupPostView view;
    /**
     * Keeps the two paging calls to one request at a time; set before the delayed request and
     * cleared in its success and error callbacks.
     */
    boolean isLoading;
    String postId;
    String startCommentId;
    long startCommentCreatedAt;
    /**
     * Set once an earlier-comments page returns fewer than 25 rows; from then on loadMoreComments
     * returns at once.
     */
    boolean noMoreEarlierComments;
    /**
     * Intent kept by handleShareIntent while the group is not joined; showGroup starts it after a
     * successful join.
     */
    Intent pendingIntent;
    GroupPostTagHandler tagHandler;
    /**
     * Mirrors the comment rows in items in display order: earlier pages are prepended, newer ones
     * appended. comments.get(0) anchors the earlier-page request and the last entry anchors the
     * newer-page request.
     */
    List<GroupPostComment> comments;
    GroupCommentsApi commentsApi;
    /**
     * Created only when loadComments sees a start comment id; loadMoreComments sets its status
     * directly, so it expects loadComments to have run with a start comment id.
     */
    GroupPostLoadEarlierCommentData earlierCommentData;
    /**
     * Always the last row of items once loadComments has run; new comments are inserted at
     * items.size() - 1 so it stays last. setRefreshing drives its status.
     */
    GroupPostLoadMoreCommentData loadMoreCommentData;
    /**
     * Row list behind the adapter; getItemViewType, bindViewHolder and getItemCount all read it by
     * position, and getItemCount reports 0 while it is still null.
     */
    List<GroupPostData> items;
    GroupPost post;
    Group group;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Delegates to createPostViewHolder, which picks the holder class from the view type that
        // getItemViewType reported for the row.
        return createPostViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createPostViewHolder only returns GroupPostViewHolder subclasses,
        // or null for an unknown type.
        bindViewHolder((GroupPostViewHolder) viewHolder, position);
    }

    public GroupPostPresenterImpl(Activity activity, GroupPostView view) {
        this.loadMoreCommentData = new GroupPostLoadMoreCommentData();
        this.view = view;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        comments = new ArrayList<>();
        // Each API object is made once here and reused for every call; joinQuitApi is the
        // exception, made on demand in loadComments or showGroup.
        postApi = new VolleyGroupPostApi();
        commentsApi = new VolleyGroupCommentsApi();
        favoriteApi = new OkGroupPostFavoriteApi();
        holders = new ArrayList<>();
        tagHandler = new GroupPostTagHandler();
        viewPositions = new HashMap<>();
        likeApi = new VolleyGroupPostItemApi();
        deleteApi = new OkGroupPostDeleteApi();
        commentDeleteApi = new OkGroupPostCommentDeleteApi();
        recommendApi = new VolleyGroupPostRecommendApi();
    }

    @Override
    public void handleIntent(Intent intent) {
        // Reads the post id plus the optional comment to start from; a missing start time defaults
        // to 0.
        this.postId = intent.getStringExtra("extra_post_id");
        this.startCommentId = intent.getStringExtra("extra_start_comment_id");
        this.startCommentCreatedAt = intent.getLongExtra("extra_start_comment_created_at", 0);

        // Fails fast on a missing or empty id, since every later request is keyed on postId.
        if (TextUtils.isEmpty(postId)) {
            throw new IllegalArgumentException("pid must not be empty");
        }
    }

    @Override
    public void loadComments() {
        // A fresh list is used on each load, so the edit-success event in onEvent(String) rebuilds
        // every row. The comments list is cleared with it.
        items = new ArrayList<>();
        comments.clear();
        // showProgress(false) is only called in the success callback below, after the comments
        // request has been sent.
        view.showProgress(true);
        postApi.getPost(postId, new GroupPostApi.Callback() {
            public void onSuccess(GroupPost response) {
                GroupPostPresenterImpl.this.post = response;
                group = post.getGroup();
                joined = group.isJoined();
                // joinQuitApi is created here only when the group is not yet joined; otherwise
                // showGroup creates it on first use.
                if (!joined) {
                    joinQuitApi = new VolleyGroupJoinAndQuitApi();
                }
                if (group != null) {
                    view.showReply(group.getName(), group.getId());
                }
                // Rows are appended in display order: title first, then the author profile
                // carrying the post's creation time as its action time.
                items.add(new GroupPostTitleData(response.getSubject()));
                SocialProfile author = post.getPosterInfo();
                author.setActionTime(post.getCreatedAt());
                items.add(author);
                // 正文以 <img/> 分段，文字段与图片交替排列
                String[] details = post.getEscapedDetail().split("<img/>", -1);
                // Image i follows text segment i, so the split keeps trailing empty segments
                // (limit -1) to stay aligned. For example "a<img/>b<img/>" splits into "a", "b",
                // "" and with two images gives rows text a, image 0, text b, image 1; the empty
                // last segment is blank and adds nothing, and images beyond the segment count get
                // no row.
                List<Image> images = post.getImages();
                for (int i = 0; i < details.length; i++) {
                    String str = details[i];
                    if (!isBlankText(str)) {
                        Spanned span = Html.fromHtml(str, null, tagHandler);
                        items.add(new GroupPostTextData(span));
                    }
                    if (images != null && images.size() > i) {
                        items.add(new GroupPostImageData(images.get(i)));
                    }
                }
                // Taken before the end row is added, so endIndex is that row's position; like,
                // comment deletion and the commented event cast items.get(endIndex) to
                // GroupPostEndData.
                endIndex = items.size();
                items.add(new GroupPostEndData(post));
                // After this, items ends with the end row followed by the load-more row, the
                // layout the comment callbacks assume when inserting at items.size() - 1.
                items.add(loadMoreCommentData);
                view.hideEmptyState();
                view.showEmptyState();

                // The flag passed to setLiked is true only when the signed-in profile's uid equals
                // the poster's uid; it is not read from post.isLiked().
                boolean liked = CyneFenApplication.getInstance().getSocialProfile().getUid()
                        .equals(post.getPosterInfo().getUid());
                view.setLiked(liked);
                // Recommendations are requested half a second later and slotted right after the
                // end row, independent of the comments request below.
                scheduleRecommendations();

                GroupCommentsApi.Callback commentsCallback = new GroupCommentsApi.Callback() {
                    @Override
                    public void onSuccess(GroupPostComments response) {
                        // With a start comment, an earlier-comments row goes just above the
                        // load-more row, so it sits above the comments inserted on the next line.
                        if (!TextUtils.isEmpty(startCommentId)) {
                            earlierCommentData = new GroupPostLoadEarlierCommentData();
                            items.add(items.size() - 1, earlierCommentData);
                        }
                        // Comments go before the load-more row and are also copied into comments
                        // so paging has anchors.
                        items.addAll(items.size() - 1, response.comments);
                        comments.addAll(response.comments);
                        view.showEmptyState();
                        if (!TextUtils.isEmpty(startCommentId)) {
                            // After 300 ms the position of the first comment row is passed to
                            // showCommentCount; it is -1 if the page held no comments.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int firstCommentIndex = findFirstCommentIndex(items);
                                    view.showCommentCount(firstCommentIndex);
                                }
                            }, 300);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        view.showAuthor(message);
                    }
                };
                // A start comment id switches to loadCommentsSince with that id and its creation
                // time; otherwise the first page is requested.
                if (!TextUtils.isEmpty(startCommentId)) {
                    commentsApi.loadCommentsSince(post.getPid(), startCommentId, startCommentCreatedAt,
                            commentsCallback);
                } else {
                    commentsApi.loadComments(post.getPid(), commentsCallback);
                }
                // showPost and showProgress(false) run right after the comments request is sent,
                // not when it returns.
                view.showPost(post);
                view.showProgress(false);
            }

            public void onError(int statusCode, String message) {
                // A 404 goes to showLoading; any other status shows the message through
                // showAuthor.
                if (statusCode == 404) {
                    view.showLoading();
                } else {
                    view.showAuthor(message);
                }
            }
        });
    }

    /**
     * Waits 500 ms on a Handler bound to the calling thread's looper, then requests posts
     * recommended for postId.
     */
    final void scheduleRecommendations() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recommendApi.getRecommendedPosts(postId, new GroupPostRecommendApi.Callback() {
                    @Override
                    public void onSuccess(List<GroupPost> posts) {
                        // Nothing is added when the view is gone or the list is null or empty;
                        // errors are ignored.
                        if (view == null || posts == null || posts.size() == 0) {
                            return;
                        }
                        GroupPostRecommendData recommendData = new GroupPostRecommendData(posts);
                        // findEndIndex returns the position just after the end row, e.g. 5 when
                        // the end row is at 4, so the recommendation row sits between the post and
                        // its comments and endIndex is unaffected.
                        items.add(findEndIndex(items), recommendData);
                        view.showEmptyState();
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            }
        }, 500);
    }

    @Override
    public void setRefreshing(final boolean updateStatus) {
        // Returns at once while another page loads or when no comment exists to anchor on; for a
        // new comment on an empty list, onEvent(GroupPostCommentedEvent) loads the first page
        // instead.
        if (isLoading || comments == null || comments.size() <= 0) {
            return;
        }
        isLoading = true;
        // While the request runs the load-more row shows status 0. It moves to 1 when rows came
        // back or on error, and to 2 when an empty page came back. With updateStatus false, the
        // row is not set to 0 and the success path leaves it as it was.
        if (updateStatus) {
            loadMoreCommentData.setStatus(0);
        }
        view.showEmptyState();
        // The request goes out after 1.5 s, anchored on the newest known comment.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                commentsApi.addComment(comments.get(comments.size() - 1), post.getPid(), new GroupCommentsApi.Callback() {
                    public void onSuccess(GroupPostComments response) {
                        List<GroupPostComment> array = response.comments;
                        // New rows go before the load-more row in response order and are appended
                        // to comments, so the next call anchors on the last of them.
                        items.addAll(items.size() - 1, array);
                        comments.addAll(array);
                        isLoading = false;
                        if (updateStatus) {
                            // Only this path passes the number of new rows to showLikeCount.
                            view.showLikeCount(array.size());
                            if (array.size() > 0) {
                                loadMoreCommentData.setStatus(1);
                            } else {
                                loadMoreCommentData.setStatus(2);
                            }
                        }
                        view.showEmptyState();
                    }

                    public void onError(String message) {
                        // The error path sets status 1 even when updateStatus was false, and
                        // clears isLoading so a later call can retry.
                        loadMoreCommentData.setStatus(1);
                        view.showAuthor(message);
                        isLoading = false;
                        view.showEmptyState();
                    }
                });
            }
        }, 1500);
    }

    @Override
    public void loadMoreComments() {
        // Returns early once all earlier comments are in, while a page loads, or with no comment
        // to anchor on.
        if (noMoreEarlierComments || isLoading || comments == null || comments.size() == 0) {
            return;
        }
        isLoading = true;
        earlierCommentData.setStatus(0);
        view.showEmptyState();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Anchored on the oldest known comment, comments.get(0), after the same 1.5 s
                // delay.
                commentsApi.updateComment(comments.get(0), post.getPid(), new GroupCommentsApi.Callback() {
                    public void onSuccess(GroupPostComments response) {
                        List<GroupPostComment> moreComments = response.comments;
                        if (moreComments != null && moreComments.size() > 0) {
                            // Older rows go just above the current first comment row, which keeps
                            // them below the earlier-comments row, and are prepended to comments
                            // so both lists keep the same order.
                            int index = findFirstCommentIndex(items);
                            items.addAll(index, moreComments);
                            comments.addAll(0, moreComments);
                        }
                        // A full page is 25 rows: 25 returned sets status 1 and allows another
                        // request, while 24, 0 or null sets status 2 and noMoreEarlierComments.
                        if (moreComments == null || moreComments.size() < 25L) {
                            noMoreEarlierComments = true;
                            earlierCommentData.setStatus(2);
                        } else {
                            earlierCommentData.setStatus(1);
                        }
                        isLoading = false;
                        view.showEmptyState();
                    }

                    // noMoreEarlierComments stays unset on error, so the row goes back to status 1
                    // and another call can try again.
                    public void onError(String message) {
                        view.showAuthor(message);
                        earlierCommentData.setStatus(1);
                        isLoading = false;
                        view.showEmptyState();
                    }
                });
            }
        }, 1500);
    }

    @Override
    public void handleShareIntent(Intent intent) {
        // A comment action gets the post id and subject attached before it is started or stored.
        if ("action_comment".equals(intent.getAction())) {
            intent.setAction("action_comment");
            intent.putExtra("extra_post_id", post.getPid());
            intent.putExtra("extra_post_subject", post.getSubject());
        }
        // When not joined, the intent is kept in pendingIntent and finishRefresh is called on the
        // view; showGroup starts it later, after joining.
        if (joined) {
            view.startIntent(intent);
        } else {
            pendingIntent = intent;
            view.finishRefresh();
        }
    }

    @Override
    public void showGroup() {
        view.showProgress(true);
        // Requires the post to be loaded; the group id is final so the callback can put it in the
        // join event.
        final String id = post.getGroup().getId();
        // joinQuitApi is created in loadComments when the group was not joined at load time, or
        // here on first use.
        if (joinQuitApi == null) {
            joinQuitApi = new VolleyGroupJoinAndQuitApi();
        }
        joinQuitApi.joinGroup(id, new GroupJoinAndQuitApi.Callback() {
            @Override
            public void onSuccess() {
                view.showProgress(false);
                // pendingIntent is whatever handleShareIntent stored. The join event posted next
                // also reaches this presenter's onEvent(GroupQuitJoinEvent) while it is
                // registered, which sets joined to true.
                view.startIntent(pendingIntent);
                EventBus.getDefault().post(new GroupQuitJoinEvent(id, "joinGroup"));
            }

            @Override
            public void onError(String message) {
                // Progress is cleared in both callbacks because onComplete does nothing.
                view.showProgress(false);
                view.showErrorMessage(2131362190);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void onTagClick(String pid) {
        // Opens another instance of the post screen with the tapped post id as its only extra.
        Intent intent = new Intent(activity, GroupPostActivity.class);
        intent.putExtra("extra_post_id", pid);
        activity.startActivity(intent);
    }

    @Override
    public void share() {
        if (post != null) {
            // Does nothing until the post has loaded; shares by postId with the loaded subject and
            // share content.
            GroupShareHelper.shareGroupPost(activity, postId, post.getSubject(), post.getShareContent());
        }
    }

    @Override
    public void favorite() {
        if (post != null) {
            // The favorite flag is flipped locally and shown before the request; all three
            // callbacks are empty, so the local state stays as set whatever the response.
            post.setFavorite(!post.isFavorite());
            view.setFavorited(post.isFavorite());
            favoriteApi.favoritePost(postId, new OkBaseApi.Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(String message) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void like() {
        if (post != null) {
            // The end row's like count is changed from the current state before the flag flips: if
            // not yet liked, accLikeCount runs and the flag becomes true; if liked, decLikeCount
            // runs and it becomes false.
            GroupPostEndData endData = (GroupPostEndData) items.get(endIndex);
            if (post.isLiked()) {
                endData.decLikeCount();
            } else {
                endData.accLikeCount();
            }
            view.showEmptyState();
            post.setLiked(!post.isLiked());
            view.setFollowed(post.isLiked());
            likeApi.loadPostItem(postId, new GroupPostItemApi.Callback() {
                @Override
                public void onSuccess() {
                    // isLiked already holds the new state here, so the event names the action just
                    // performed.
                    if (post.isLiked()) {
                        EventBus.getDefault().post(new GroupLikeEvent(post.getPid(), "likePost"));
                    } else {
                        EventBus.getDefault().post(new GroupLikeEvent(post.getPid(), "cancelLikepost"));
                    }
                }

                @Override
                public void onError(String message) {
                    view.showAuthor(message);
                    // The change is undone in the same order: with isLiked now true, decLikeCount
                    // runs and the flag flips back to false.
                    GroupPostEndData endData = (GroupPostEndData) items.get(endIndex);
                    if (post.isLiked()) {
                        endData.decLikeCount();
                    } else {
                        endData.accLikeCount();
                    }
                    view.showEmptyState();
                    post.setLiked(!post.isLiked());
                    view.setFollowed(post.isLiked());
                }
            });
        }
    }

    @Override
    public void showAuthor() {
        // Sends a delete request for this post; the outcome is read in onError, where a null
        // message only clears progress and a body parsed as BaseValue decides the rest.
        deleteApi.deletePost(postId, new OkBaseApi.Callback() {
            @Override
            public void onSuccess() {
                view.showProgress(true);
            }

            @Override
            public void onError(String message) {
                if (message == null) {
                    view.showProgress(false);
                    return;
                }
                // The message is parsed as JSON into BaseValue; 404 gets its own toast, and any
                // other non-200 code shows failureCauses joined with a full-width comma.
                BaseValue baseValue = JSON.parseObject(message, BaseValue.class);
                if (baseValue.resultCode != 200) {
                    if (baseValue.resultCode == 404) {
                        view.showToast(2131362309);
                    } else {
                        view.showMessage(CommonUtils.joinWithAffixes(baseValue.failureCauses, "", "，", ""));
                    }
                    view.showProgress(false);
                    return;
                }
                // With resultCode 200 the deletion is announced through GroupPostDeletedEvent,
                // then hideLoading is called on the view.
                view.showToast(2131362305);
                view.showProgress(false);
                EventBus.getDefault().post(new GroupPostDeletedEvent(postId));
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.showProgress(false);
            }
        });
    }

    @Override
    public void onCommentClick(final GroupPostComment comment) {
        // Deletes the given comment; as with post deletion, the outcome is decided in onError from
        // the parsed BaseValue.
        commentDeleteApi.deleteComment(comment.getId(), new OkBaseApi.Callback() {
            @Override
            public void onSuccess() {
                view.showProgress(true);
            }

            @Override
            public void onError(String message) {
                if (message == null) {
                    view.showProgress(false);
                    return;
                }
                BaseValue baseValue = JSON.parseObject(message, BaseValue.class);
                if (baseValue.resultCode == 200) {
                    view.showToast(2131362301);
                    // Only rows of the two comment types are cast to GroupPostComment. The break
                    // right after remove stops the for-each iterator from advancing over the list
                    // it just changed; the same holds for the comments loop below.
                    for (GroupPostData item : items) {
                        if (item.getDataType() == 347 || item.getDataType() == 48)
                            if (((GroupPostComment) item).getId().equals(comment.getId())) {
                                items.remove(comment);
                                break;
                            }
                    }
                    for (GroupPostComment postComment : comments) {
                        if (postComment.getId().equals(comment.getId())) {
                            comments.remove(comment);
                            break;
                        }
                    }
                    // The end row's comment count is lowered through dcCommentCount, and
                    // GroupPostCommentDeletedEvent tells other listeners which post changed.
                    GroupPostEndData endData = (GroupPostEndData) items.get(endIndex);
                    endData.dcCommentCount();
                    view.showEmptyState();
                    view.showProgress(false);
                    EventBus.getDefault().post(new GroupPostCommentDeletedEvent(postId));
                    return;
                } else if (baseValue.resultCode == 404) {
                    view.showToast(2131362303);
                } else {
                    view.showMessage(CommonUtils.joinWithAffixes(baseValue.failureCauses, "", "，", ""));
                }
                view.showProgress(false);

            }

            @Override
            public void onComplete() {
                view.showProgress(false);
            }
        });
    }

    @Override
    public void onImagePartClick(ImageView image, Image item) {
        // The cast expects getImages to return an ArrayList; the tapped image's index in it, or -1
        // if absent, is passed with the full list and the ImageView.
        ArrayList<Image> in = (ArrayList<Image>) post.getImages();
        int index = in.indexOf(item);
        view.showImages(postId, in, index, image);
    }

    @Override
    public int getItemViewType(int position) {
        // Each row reports its own data type, which becomes the view type that
        // createPostViewHolder switches on.
        return items.get(position).getDataType();
    }

    public GroupPostViewHolder createPostViewHolder(ViewGroup viewGroup, int viewType) {
        GroupPostViewHolder holder;
        View itemView;
        // Each view type pairs a layout with a holder class; comment rows come in two types, with
        // and without image, and some holders also receive this presenter or the view. An unknown
        // type returns null and is not added to holders.
        switch (viewType) {
            case 213213:
                itemView = inflater.inflate(2130903246, viewGroup, false);
                holder = new GroupPostTitleHolder(itemView);
                break;
            case 531:
                itemView = inflater.inflate(2130903245, viewGroup, false);
                holder = new GroupPostTextHolder(itemView);
                break;
            case 1470:
                itemView = inflater.inflate(2130903236, viewGroup, false);
                holder = new GroupPostImageHolder(itemView, view.getTouchPoint(), this);
                break;
            case 53780:
                itemView = inflater.inflate(2130903235, viewGroup, false);
                holder = new GroupPostEndHolder(itemView);
                break;
            case 213:
                itemView = inflater.inflate(2130903231, viewGroup, false);
                holder = new GroupPostAuthorHolder(itemView);
                break;
            case 64249:
                itemView = inflater.inflate(2130903244, viewGroup, false);
                holder = new GroupPostRecommendHolder(itemView, this);
                break;
            case 23902:
                itemView = inflater.inflate(2130903240, viewGroup, false);
                holder = new GroupPostLoadEarlierCommentHolder(itemView, this);
                break;
            case 719904:
                itemView = inflater.inflate(2130903241, viewGroup, false);
                holder = new GroupPostLoadMoreCommentHolder(itemView, this);
                break;
            case 48:
                itemView = inflater.inflate(2130903232, viewGroup, false);
                holder = new GroupPostCommentWithImageHolder(activity, post, itemView, view, this);
                break;
            case 347:
                itemView = inflater.inflate(2130903233, viewGroup, false);
                holder = new GroupPostCommentWithoutImageHolder(postId, itemView, viewPositions, view, this);
                break;
            default:
                return null;
        }
        // Kept so onCreate can release it.
        holders.add(holder);
        return holder;
    }


    public void bindViewHolder(GroupPostViewHolder viewHolder, int position) {
        viewHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Reports 0 until loadComments creates the list.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onStart() {
        // Starts delivery to the onEvent methods below; onCreate unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        // Logs a visit for postId with the value 10 each time the screen resumes.
        VisitPageTimeHelper.logVisit(this.postId, 10);
    }

    @Override
    public void onDestroy() {
        VisitPageTimeHelper.setCurrentPage(this.postId);
    }


    @Override
    public void onCreate() {
        // Cancels pending post and comment requests by their API tags through the application
        // instance, releases each holder created so far, then drops the EventBus subscription made
        // in onStart.
        cancelPostRequests();
        cancelCommentRequests();
        for (GroupPostViewHolder h : holders) {
            h.release();
        }
        EventBus.getDefault().unregister(this);
    }

    private void cancelCommentRequests() {
        CyneFenApplication.getInstance().cancelAll((Object) VolleyGroupCommentsApi.TAG);
    }

    private void cancelPostRequests() {
        CyneFenApplication.getInstance().cancelAll((Object) VolleyGroupPostApi.logTag);
    }

    @Override
    public GroupPost getPost() {
        return post;
    }

    private boolean isBlankText(String detail) {
        // matches() tests the whole segment, not a substring.
        return BLANK_PATTERN.matcher(detail).matches();
    }

    // 返回第一条评论的位置，没有评论时返回 -1
    private int findFirstCommentIndex(List<GroupPostData> items) {
        // Comment rows are recognised by the two comment data types; the earlier-comments and
        // load-more rows are skipped.
        for (int i = 0; i < items.size(); i++) {
            GroupPostData data = items.get(i);
            if (data.getDataType() == 48 || data.getDataType() == 347) {
                return i;
            }
        }
        return -1;
    }

    // 返回帖子结尾项之后的位置，找不到时返回 -1
    private int findEndIndex(List<GroupPostData> items) {
        for (int i = 0; i < items.size(); i++) {
            GroupPostData item = items.get(i);
            // Adds one so callers insert directly after the end row.
            if (item.getDataType() == 53780) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Both comment success events become GroupPostCommentedEvent for this post, which this
     * presenter also receives below while registered; a post edit reloads everything through
     * loadComments.
     */
    public void onEvent(String event) {
        switch (event) {
            case "event_group_post_comment_success":
                EventBus.getDefault().post(new GroupPostCommentedEvent(postId));
                break;
            case "event_group_comment_reply_success":
                EventBus.getDefault().post(new GroupPostCommentedEvent(postId));
                break;
            case "event_group_post_edit_success":
                loadComments();
                break;
            default:
                break;
        }
    }

    // 当评论成功时，刷新下面的评论列表
    public void onEvent(GroupPostCommentedEvent event) {
        // Only events for this post count: the end row's comment count goes up, then newer
        // comments are paged in after the last known one, or the first page is loaded when none
        // are shown yet.
        if (postId.equals(event.getPostId())) {
            GroupPostEndData endData = (GroupPostEndData) items.get(endIndex);
            endData.accCommentCount();
            if (comments.size() > 0) {
                setRefreshing(false);
            } else {
                commentsApi.loadComments(postId, new GroupCommentsApi.Callback() {
                    @Override
                    public void onSuccess(GroupPostComments response) {
                        // An empty first page adds nothing and skips showEmptyState.
                        if (response.comments.size() > 0) {
                            items.addAll(items.size() - 1, response.comments);
                            comments.addAll(response.comments);
                            view.showEmptyState();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        view.showAuthor(message);
                    }
                });
            }
        }
    }

    // 加入或退出圈子时，更新加入状态
    public void onEvent(GroupQuitJoinEvent event) {
        // Uses the group from the last loaded post; joined becomes true only for the "joinGroup"
        // action and false for any other action on this group.
        if (group.getId().equals(event.getGroupId())) {
            joined = "joinGroup".equals(event.getAction());
        }
    }
}
