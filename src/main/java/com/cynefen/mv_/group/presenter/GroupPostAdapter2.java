/*
 * Drives a RecyclerView that shows one group post. It loads the post and flattens it into one row
 * list: title, author, text and image parts, an end row with counts, optional recommendations,
 * comment rows and a load-more footer. Each row's data type is mapped to a view holder. loadPost
 * starts the chain, and its completion triggers recommendations and the first comment page.
 * Paging, like, favorite, join and delete calls then edit that same list in place and ask the
 * GroupDetailView to refresh, relying on the end row's stored index, the footer staying last and
 * the loadingMore flag. EventBus events keep comment counts, join state and reloads in step.
 */
package com.cynefen.mv_.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.adapter.holder.RecommendPostsHolder;
import com.cynefen.adapter.holder.group.CommentHolder;
import com.cynefen.adapter.holder.group.GroupPostCommentViewHolder;
import com.cynefen.adapter.holder.group.GroupPostEndViewHolder;
import com.cynefen.adapter.holder.group.GroupPostImageViewHolder;
import com.cynefen.adapter.holder.group.GroupPostLoadEarlierViewHolder;
import com.cynefen.adapter.holder.group.GroupPostLoadMoreViewHolder;
import com.cynefen.adapter.holder.group.GroupPostTextViewHolder;
import com.cynefen.adapter.holder.group.GroupPostTitleViewHolder;
import com.cynefen.adapter.holder.group.GroupPostViewHolder;
import com.cynefen.adapter.holder.group.ProfileHolder;
import com.cynefen.data.common.Image;
import com.cynefen.event.DescriptionEvent;
import com.cynefen.event.GroupActionEvent;
import com.cynefen.event.LikeEvent;
import com.cynefen.event.TagEvent;
import com.cynefen.event.TokenEvent;
import com.cynefen.exception.ApiException;
import com.cynefen.group.GroupPostShare;
import com.cynefen.group.SpannableTagHandler;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.g.settings.AccessLogSession;
import com.cynefen.mv_.model.api.BaseApiClient;
import com.cynefen.mv_.model.api.group.GroupActionApi;
import com.cynefen.mv_.model.api.group.GroupPostActionApi;
import com.cynefen.mv_.model.api.group.GroupPostApi;
import com.cynefen.mv_.model.api.group.GroupPostCommentApi;
import com.cynefen.mv_.model.api.group.GroupPostDeleteApi;
import com.cynefen.mv_.model.api.group.GroupPostListByIdApi;
import com.cynefen.mv_.model.api.group.GroupPostReportApi;
import com.cynefen.mv_.model.api.group.net.GroupPostCommentLoadApi;
import com.cynefen.mv_.model.api.group.net.GroupPostDetailApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupCommentsApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupJoinAndQuitApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupPostApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupPostItemApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupPostRecommendApi;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.model.dto.group.GroupPostCommentListApiVo;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostEndData;
import com.cynefen.mv_.model.dto.group.GroupPostImageData;
import com.cynefen.mv_.model.dto.group.GroupPostListApiVO;
import com.cynefen.mv_.model.dto.group.GroupPostLoadEarlierCommentData;
import com.cynefen.mv_.model.dto.group.GroupPostLoadMoreCommentData;
import com.cynefen.mv_.model.dto.group.GroupPostRecommendData;
import com.cynefen.mv_.model.dto.group.GroupPostTextData;
import com.cynefen.mv_.model.dto.group.GroupPostTitleData;
import com.cynefen.mv_.group.contract.GroupPostDetailView;
import com.cynefen.mv_.group.ui.GroupDetailView;
import com.cynefen.text2.SafeUrlSpan;
import com.cynefen.ui.activity.group.GroupPostActivity;
import com.cynefen.utils.StringUtils;
import com.cynefen.utils.rx.SubscriptionHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.schedulers.Schedulers;

/**
 * Acts both as the list adapter and as the presenter behind GroupPostDetailView. Image rows call
 * back into it through onImageClick, and several holders receive it in their constructors.
 */
public class GroupPostAdapter2 extends RecyclerView.Adapter implements GroupPostImageViewHolder.ImageClickListener, GroupPostDetailView {

    /**
     * Matches a URI path of "/post/" or "/m/post/" followed by 24 lowercase hex characters, with
     * an optional trailing slash; group 2 holds the hex id. For example, "/m/post/" plus 24 hex
     * digits yields those 24 digits.
     */
    private static final Pattern POST_PATH_PATTERN = Pattern.compile("^/(m/)?post/([a-f0-9]{24})[/]?$");
    /**
     * Fallback for a bare path of "/" plus 24 lowercase hex characters, again with an optional
     * trailing slash; group 1 holds the id.
     */
    private static final Pattern POST_ID_PATTERN = Pattern.compile("^/([a-f0-9]{24})[/]?$");
    /**
     * Used by isBlank through matches(), so the whole segment must be spaces and tabs only (the
     * empty string included) or exactly "<br/>". A newline or any other character makes it
     * non-blank.
     */
    private static final Pattern BLANK_LINE_PATTERN = Pattern.compile("^[ \\t]*$|^<br/>$");

    private GroupDetailView view;
    private Activity activity;
    /**
     * Supplies bindUntilEvent, so the requests other than loadPost stop when the activity reaches
     * DESTROY.
     */
    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider;
    private LayoutInflater inflater;
    private SocialProfile currentProfile;
    private SocialProfile posterProfile;

    private GroupPostApi postApi;
    private GroupPostCommentApi commentsApi;
    private GroupPostDeleteApi deletePostApi;
    private GroupPostReportApi deleteCommentApi;
    private GroupPostListByIdApi recommendApi;
    private GroupPostActionApi itemApi;

    private GroupActionApi joinQuitApi;

    /**
     * Whether the user is in the post's group; openIntent forwards intents to the view only while
     * this is true.
     */
    private boolean joined;
    /**
     * Flat row list the adapter renders, read by getItemViewType and bindHolder. loadPost replaces
     * it rather than clearing it, so it is null until the first load, and getItemCount treats that
     * as zero rows.
     */
    private List<GroupPostData> items;
    /**
     * Comments already shown, in display order. The first and last entries are the anchors for
     * loading newer and older pages, and both paging methods do nothing while it is empty.
     */
    private List<GroupPostComment> comments;
    /**
     * Every holder createHolder has built, kept so release can release each of them.
     */
    private List<GroupPostViewHolder> holders;
    private SpannableTagHandler richTextConfig;
    /**
     * Shared with each comment-without-image holder, which receives this same map instance.
     */
    private final Map<Object, Integer> positionMap;
    /**
     * Created only when the screen opens at a specific comment. loadNewerComments and
     * setEarlierStatus use it, so they depend on that row having been added.
     */
    private GroupPostLoadEarlierCommentData earlierCommentData;
    /**
     * One instance for the adapter's lifetime, so its status survives reloads. addPostEnd adds it
     * as the last row, and addComments and addEarlierPart insert just before it, so it must stay
     * the final item.
     */
    private GroupPostLoadMoreCommentData loadMoreCommentData = new GroupPostLoadMoreCommentData();
    /**
     * Images of the post not yet placed as rows; addImages takes them from the head, one after
     * each text segment.
     */
    private com.annimon.stream.Optional<Queue<Image>> imagesQueue;

    /**
     * Index of the GroupPostEndData row. Every later insert or removal lands after it
     * (recommendations, the earlier row, comments), so the index stays valid until loadPost
     * rebuilds the list.
     */
    private int endDataPosition;
    private GroupPost post;
    private Group group;
    private String postId;
    private String startCommentId;
    private long startCommentCreatedAt;
    /**
     * Set by prependComments when a page of newer comments has fewer than 25 entries;
     * loadNewerComments then stops requesting.
     */
    private boolean noMoreComments;
    /**
     * Intent held back by openIntent while the user is outside the group; joinGroup hands it to
     * the view after a successful join.
     */
    private Intent pendingIntent;
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Lets only one paging request run at a time in loadOlderComments and loadNewerComments; their
     * success and error paths set it back to false.
     */
    private boolean loadingMore;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns only GroupPostViewHolder subclasses.
        bindHolder((GroupPostViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Builds the API clients and empty lists; items stays null until loadPost runs.
     */
    public GroupPostAdapter2(Activity activity, GroupDetailView view, com.trello.rxlifecycle.ActivityLifecycleProvider provider) {
        this.view = view;
        this.activity = activity;
        this.lifecycleProvider = provider;
        this.inflater = LayoutInflater.from(activity);
        // Snapshot of the signed-in profile, taken once; updateFollowState compares its uid with
        // the poster's.
        this.currentProfile = CynefenApplication.getInstance().getSocialProfile();
        this.comments = new ArrayList<>();
        this.holders = new ArrayList<>();
        this.richTextConfig = new SpannableTagHandler();
        this.positionMap = new HashMap<>();
        this.postApi = new RetrofitGroupPostApi();
        this.commentsApi = new RetrofitGroupCommentsApi();
        this.deletePostApi = new GroupPostDetailApi();
        this.deleteCommentApi = new GroupPostCommentLoadApi();
        this.recommendApi = new RetrofitGroupPostRecommendApi();
        this.itemApi = new RetrofitGroupPostItemApi();

        // loadPost adds its subscription to this composite and release unsubscribes it. The other
        // requests are bound to the activity's DESTROY event instead.
        this.subscriptions = SubscriptionHolder.ensureSubscription(subscriptions);
    }

    /**
     * 检查用户是否登录
     *
     * @return true 已登录，false 未登录
     */
    @Override
    public boolean checkLogin() {
        // Reads completeness from the application's profile store; a false result also sends the
        // view back.
        boolean isLogin = CynefenApplication.getInstance().getLogicHelper().getProfileStore().isProfileComplete();
        if (!isLogin)
            view.onBack();
        return isLogin;
    }

    @Override
    public void handleIntent(Intent intent) {
        // Maps the intent's data URI to its path. The Optional is empty when the intent carries no
        // URI, and the post id then comes from the extra.
        com.annimon.stream.Optional<String> pathOptional = com.annimon.stream.Optional.ofNullable(intent.getData()).map(new com.annimon.stream.function.Function<Uri, String>() {
            @Override
            public String apply(Uri uri) {
                return uri.getPath();
            }
        });

        if (pathOptional.isPresent()) {
            // postId starts as the literal "dummy" and keeps it when neither pattern matches, so a
            // link with an unrecognised path still passes the empty check below.
            postId = "dummy";
            Matcher postPathMatcher = POST_PATH_PATTERN.matcher(pathOptional.get());
            // Tries the "/post/" form first, then the bare-id form. For example, "/" followed by
            // 24 hex characters fails the first pattern and is taken by the second.
            if (postPathMatcher.matches()) {
                if (postPathMatcher.groupCount() == 2) {
                    postId = postPathMatcher.group(2);
                }
            } else {
                Matcher postIdMatcher = POST_ID_PATTERN.matcher(pathOptional.get());
                if (postIdMatcher.matches() && postIdMatcher.groupCount() == 1) {
                    postId = postIdMatcher.group(1);
                }
            }
        } else {
            postId = intent.getStringExtra("extra_post_id");
        }

        // These two fields decide how loadComments fetches; without the created-at extra the time
        // defaults to 0.
        startCommentId = intent.getStringExtra("extra_start_comment_id");
        startCommentCreatedAt = intent.getLongExtra("extra_start_comment_created_at", 0L);

        // TextUtils.isEmpty treats null as empty, so an intent with neither a URI nor the id extra
        // fails here.
        if (TextUtils.isEmpty(postId)) {
            throw new IllegalArgumentException("pid must not be empty");
        }
    }

    /**
     * 加载日志
     */
    @Override
    public void loadPost() {
        // Replacing items makes a reload after an edit rebuild every row from scratch; the comments
        // are cleared with it.
        items = new ArrayList<>();
        comments.clear();
        // Loading stays on until the stream ends; the error handler or the completion block turns
        // it off.
        view.setLoading(true);
        // The post arrives on the main thread and bindPost adds the title and author rows in
        // doOnNext. The escaped detail is then split on "<img/>" into segments, which the
        // subscriber turns into text and image rows in order.
        subscriptions.add(postApi.getGroupPost(postId)
                        .subscribeOn(Schedulers.io())
                        .lift(new ResultCheckTransformer())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnNext(new rx.functions.Action1<GroupPost>() {
                            @Override
                            public void call(GroupPost post) {
                                bindPost(post);
                            }
                        }).flatMap(new rx.functions.Func1<GroupPost, rx.Observable<String>>() {
                    @Override
                    public rx.Observable<String> call(GroupPost post) {
                        // The limit of -1 keeps trailing empty segments, so n markers always yield
                        // n + 1 segments. For example, "a<img/>b<img/>" gives "a", "b" and "", and
                        // an image is offered after each.
                        return rx.Observable.from(post.getEscapedDetail().split("<img/>", -1));
                    }
                })
                        .subscribe(new rx.functions.Action1<String>() {
                            @Override
                            public void call(String s) {
                                // Each segment is followed by at most one image from the queue.
                                // With detail "a<img/>b" and three images, the rows become text a,
                                // image 1, text b, image 2, and the third image gets no row.
                                addText(s);
                                addImages();
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                                view.setLoading(false);
                            }
                        }, new rx.functions.Action0() {
                            @Override
                            public void call() {
                                // Reads the post field set in bindPost. Once the post's parts are
                                // in place it appends the end and footer rows, then starts
                                // recommendations and comments, which insert relative to those
                                // rows.
                                com.annimon.stream.Optional.ofNullable(post).ifPresent(new com.annimon.stream.function.Consumer<GroupPost>() {
                                    @Override
                                    public void accept(GroupPost groupPost) {
                                        addPostEnd();
                                        updateFollowState();
                                        view.setLoading(false);
                                        loadRecommendations();
                                        loadComments();
                                    }
                                });
                            }
                        }));
    }

    /**
     * 加载推荐列表
     */
    private void loadRecommendations() {
        // Waits 500 ms before requesting and, unlike loadPost, is tied to the activity's DESTROY
        // event rather than the composite.
        recommendApi.getPostsByGroupId(postId)
                .delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .lift(new ResultCheckTransformer())
                .map(new rx.functions.Func1<GroupPostListApiVO, com.annimon.stream.Optional<List<GroupPost>>>() {
                    @Override
                    public com.annimon.stream.Optional<List<GroupPost>> call(GroupPostListApiVO groupPostListApiVO) {
                        return com.annimon.stream.Optional.ofNullable(groupPostListApiVO.getPosts());
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new rx.functions.Action1<com.annimon.stream.Optional<List<GroupPost>>>() {
                    @Override
                    public void call(com.annimon.stream.Optional<List<GroupPost>> postsOptional) {
                        // A null or empty list adds nothing. Otherwise one recommendation row is
                        // inserted directly after the end row, ahead of any comments already
                        // present.
                        postsOptional.filter(new com.annimon.stream.function.Predicate<List<GroupPost>>() {
                            @Override
                            public boolean test(List<GroupPost> posts) {
                                return posts.size() > 0;
                            }
                        })
                                .ifPresent(new com.annimon.stream.function.Consumer<List<GroupPost>>() {
                                    @Override
                                    public void accept(List<GroupPost> posts) {
                                        GroupPostRecommendData recommendData = new GroupPostRecommendData(posts);
                                        // findEndIndex returns the index after the end row. With
                                        // rows title, author, text, end and footer, the end row is
                                        // at 3 and the recommendation goes to 4, before the
                                        // footer.
                                        int index = findEndIndex(items);
                                        items.add(index, recommendData);
                                        view.refresh();
                                    }
                                });
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    /**
     * 加载评论列表
     */

    private void loadComments() {
        // Without a start comment the first page is fetched. With one, the comments after that id
        // and creation time are fetched, so the list opens at the linked comment.
        rx.Observable<GroupPostCommentListApiVo> vo = isStartCommentEmpty() ? commentsApi.getPostComments(postId)
                : commentsApi.getCommentsAfter(postId, startCommentId, startCommentCreatedAt);
        vo.subscribeOn(Schedulers.io())
                .lift(new ResultCheckTransformer())
                .map(new rx.functions.Func1<GroupPostCommentListApiVo, List<GroupPostComment>>() {
                    @Override
                    public List<GroupPostComment> call(GroupPostCommentListApiVo groupPostLoadCommentsApiVo) {
                        return groupPostLoadCommentsApiVo.comments;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new rx.functions.Action1<List<GroupPostComment>>() {
                    @Override
                    public void call(List<GroupPostComment> comments) {
                        // When opened at a specific comment, the load-earlier row goes in before
                        // these comments so older ones can be requested from it.
                        if (!isStartCommentEmpty()) {
                            addEarlierPart();
                        }
                        addComments(comments);
                        // Scrolls only in the start-comment case; notifyCommentPosition does
                        // nothing otherwise.
                        notifyCommentPosition();
                    }

                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void loadOlderComments(final boolean isEventBus) {
        // Needs at least one comment as an anchor and no paging in flight; otherwise the call is
        // ignored. The empty case is handled separately by onEvent(DescriptionEvent).
        if (!loadingMore && !(comments == null || comments.size() == 0)) {
            loadingMore = true;
            if (isEventBus) {
                // Only event-driven calls set footer status 0 here. On success they set 1 for a
                // non-empty page and 2 for an empty one.
                setLoadMoreStatus(0);
            }

            // The last shown comment is passed as the anchor, and the reply is delayed 1500 ms
            // before it is processed.
            rx.Observable<GroupPostCommentListApiVo> vo = commentsApi.addComment(comments.get(comments.size() - 1), postId);
            vo.delay(1500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .lift(new ResultCheckTransformer())
                    .map(new rx.functions.Func1<GroupPostCommentListApiVo, List<GroupPostComment>>() {
                        @Override
                        public List<GroupPostComment> call(GroupPostCommentListApiVo groupPostLoadCommentsApiVo) {
                            return groupPostLoadCommentsApiVo.comments;
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe(new rx.functions.Action1<List<GroupPostComment>>() {
                        @Override
                        public void call(List<GroupPostComment> comments) {
                            addComments(comments);
                            // Only event-driven calls update the tab and the footer status. Other
                            // calls leave the status as it was.
                            if (isEventBus) {
                                // comments here is the lambda parameter, so the tab index is the
                                // size of the page just received, not of the whole list.
                                view.setTabIndex(comments.size());
                                if (comments.size() > 0) {
                                    setLoadMoreStatus(1);
                                } else {
                                    setLoadMoreStatus(2);
                                }
                            }
                            loadingMore = false;
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The error path sets footer status 1 whether or not isEventBus was
                            // true, then refreshes.
                            loadMoreCommentData.setStatus(1);
                            view.showWarning(ErrorMessages.toErrorMessage(throwable));
                            loadingMore = false;
                            view.refresh();
                        }
                    });
        }
    }

    @Override
    public void loadNewerComments() {
        // Also stops once noMoreComments is set. Status 0 is written to the earlier row before the
        // request, so that row must exist.
        if (!noMoreComments && !loadingMore && !(comments == null || comments.size() == 0)) {
            loadingMore = true;
            setEarlierStatus(0);
            // The first shown comment is the anchor, paired with the bound post's pid.
            rx.Observable<GroupPostCommentListApiVo> vo = commentsApi.updateComment(comments.get(0), post.getPid());
            vo.delay(1500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .lift(new ResultCheckTransformer())
                    .map(new rx.functions.Func1<GroupPostCommentListApiVo, com.annimon.stream.Optional<List<GroupPostComment>>>() {
                        @Override
                        public com.annimon.stream.Optional<List<GroupPostComment>> call(GroupPostCommentListApiVo groupPostLoadCommentsApiVo) {
                            return com.annimon.stream.Optional.of(groupPostLoadCommentsApiVo.comments);
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe(new rx.functions.Action1<com.annimon.stream.Optional<List<GroupPostComment>>>() {
                        @Override
                        public void call(com.annimon.stream.Optional<List<GroupPostComment>> comments) {
                            comments.ifPresent(new com.annimon.stream.function.Consumer<List<GroupPostComment>>() {
                                @Override
                                public void accept(List<GroupPostComment> groupPostComments) {
                                    // prependComments also sets the earlier row's final status; on
                                    // success, loadingMore is reset only inside this consumer.
                                    prependComments(groupPostComments);
                                    loadingMore = false;
                                }
                            });
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.showWarning(ErrorMessages.toErrorMessage(throwable));
                            // On error the earlier row goes back to status 1 and noMoreComments is
                            // left unchanged.
                            setEarlierStatus(1);
                            loadingMore = false;
                        }
                    });
        }
    }

    /**
     * 打开意图
     *
     * @param intent 封装的意图
     */
    @Override
    public void openIntent(Intent intent) {

        // Only comment intents are given the post id and subject, so a post must already be bound
        // when one arrives.
        if ("action_comment".equals(intent.getAction())) {
            intent.setAction("action_comment");
            intent.putExtra("extra_post_id", post.getPid());
            intent.putExtra("extra_post_subject", post.getSubject());
        }
        // Outside the group, the intent is parked in pendingIntent and the input is cleared, and a
        // later join delivers it. A second call before joining replaces the parked intent.
        if (joined) {
            view.handleIntent(intent);
        } else {
            pendingIntent = intent;
            view.clearInput();
        }
    }

    @Override
    public void joinGroup() {
        view.setLoading(true);
        // joinQuitApi is created in bindPost when the group is not joined, or here on first use.
        if (joinQuitApi == null) {
            joinQuitApi = new RetrofitGroupJoinAndQuitApi();
        }
        // Reads the group id from the bound post. joined is not set here but through the
        // GroupActionEvent posted on success, which onEvent(GroupActionEvent) receives once
        // registerEvents has run.
        final String groupId = post.getGroup().getId();
        joinQuitApi.joinGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new rx.functions.Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        view.setLoading(false);
                        // Delivers the intent parked by openIntent, then announces the join on
                        // EventBus.
                        view.handleIntent(pendingIntent);
                        de.greenrobot.event.EventBus.getDefault().post(new GroupActionEvent(groupId, "joinGroup"));
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.setLoading(false);
                        view.showToastRes(R.string.text_join_group_failed);
                    }
                });
    }

    @Override
    public void openPost(String link) {
        // Opens a new post screen with the given value as its post id extra.
        Intent intent = new Intent(activity, GroupPostActivity.class);
        intent.putExtra("extra_post_id", link);
        activity.startActivity(intent);
    }

    @Override
    public void share() {
        if (this.post != null)
            GroupPostShare.shareGroupPost(activity, postId, post);
    }

    @Override
    public void favorite() {
        if (this.post != null) {
            // The favorite flag and icon flip at once, before the request. The error handler flips
            // them back, so a failed request leaves the state as it was.
            post.setFavorite(!post.isFavorite());
            view.setLiked(post.isFavorite());
            itemApi.unlikePost(postId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .lift(new ResultCheckTransformer())
                    .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe(new rx.functions.Action1<BaseValue>() {
                        @Override
                        public void call(BaseValue baseValue) {
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            post.setFavorite(!post.isFavorite());
                            view.setLiked(post.isFavorite());
                        }
                    });
        }
    }

    @Override
    public void like() {
        if (this.post != null) {
            // Adjusts the like count from the state before the toggle: not liked adds one, liked
            // removes one. The end row is found through endDataPosition.
            GroupPostEndData endData = (GroupPostEndData) items.get(endDataPosition);
            if (post.isLiked())
                endData.decLikeCount();
            else
                endData.accLikeCount();
            view.refresh();
            post.setLiked(!post.isLiked());
            view.setFollowed(post.isLiked());
            itemApi.likePost(postId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .lift(new ResultCheckTransformer())
                    .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe(new rx.functions.Action1<BaseValue>() {
                        @Override
                        public void call(BaseValue baseValue) {
                            // Runs after the toggle, so the event reflects the new state:
                            // "likePost" when liked, otherwise "cancelLikepost".
                            if (post.isLiked())
                                de.greenrobot.event.EventBus.getDefault().post(new LikeEvent(post.getPid(), "likePost"));
                            else
                                de.greenrobot.event.EventBus.getDefault().post(new LikeEvent(post.getPid(), "cancelLikepost"));
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.showWarning(ErrorMessages.toErrorMessage(throwable));
                            // Repeats the toggle against the already flipped state to undo it. For
                            // example, a post that was not liked became liked with count +1; this
                            // removes that one and clears the flag.
                            GroupPostEndData endData = (GroupPostEndData) items.get(endDataPosition);
                            if (post.isLiked())
                                endData.decLikeCount();
                            else
                                endData.accLikeCount();
                            view.refresh();
                            post.setLiked(!post.isLiked());
                            view.setFollowed(post.isLiked());
                        }
                    });
        }
    }

    @Override
    public void deletePost() {
        // Uses callbacks rather than Rx: onSuccess turns loading on, and onResult and onCancel
        // turn it off.
        deletePostApi.deleteGroupPost(postId, new BaseApiClient.ApiCallback() {
            @Override
            public void onSuccess() {
                view.setLoading(true);
            }

            @Override
            public void onResult(String jsonString) {
                // A null body only ends loading, with no message.
                if (jsonString == null) {
                    view.setLoading(false);
                } else {
                    BaseValue baseValue = JSON.parseObject(jsonString, BaseValue.class);
                    // Any code other than 200 is an error. A 404 shows the not-found message;
                    // other codes join failureCauses with a full-width comma.
                    if (baseValue.resultCode != 200) {
                        if (baseValue.resultCode == 404) {
                            view.showErrorRes(R.string.text_post_not_found);
                        } else {
                            view.showWarning(StringUtils.joinWithAffix(baseValue.failureCauses, "", "，", ""));
                        }
                        view.setLoading(false);
                    } else {
                        view.showErrorRes(R.string.text_post_delete_succeed);
                        view.setLoading(false);
                        // A TagEvent carrying this post id is posted on EventBus before the view
                        // closes the post.
                        de.greenrobot.event.EventBus.getDefault().post(new TagEvent(postId));
                        view.closePost();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                view.showErrorRes(R.string.text_post_delete_failed);
                view.setLoading(false);
            }

            @Override
            public void onCancel() {
                view.setLoading(false);
            }
        });
    }

    @Override
    public void deleteComment(final GroupPostComment groupComment) {
        // Sends the comment id through deleteCommentApi's reportGroupPost; the outcome arrives in
        // onResult.
        deleteCommentApi.reportGroupPost(groupComment.getId(), new BaseApiClient.ApiCallback() {

            @Override
            public void onSuccess() {
                view.setLoading(true);
            }

            @Override
            public void onResult(String jsonString) {
                if (jsonString == null) {
                    view.setLoading(false);
                } else {
                    BaseValue baseValue = JSON.parseObject(jsonString, BaseValue.class);
                    if (baseValue.resultCode == 200) {
                        view.showErrorRes(R.string.text_post_comment_delete_succeed);
                        // Rows of data type TYPE_COMMENT_WITHOUT_IMAGE or TYPE_COMMENT_WITH_IMAGE are
                        // comment rows; createHolder maps both to comment holders.
                        for (GroupPostData data : items) {
                            // Rows are matched by comment id, but removal passes the given object
                            // to List.remove, which relies on equals.
                            if ((data.getDataType() == GroupPostData.TYPE_COMMENT_WITHOUT_IMAGE || data.getDataType() == GroupPostData.TYPE_COMMENT_WITH_IMAGE)
                                    && ((GroupPostComment) data).getId().equals(groupComment.getId())) {
                                items.remove(groupComment);
                                // Breaking right after the removal ends the for-each before its
                                // iterator advances again, which avoids a
                                // ConcurrentModificationException; the same holds for the loop
                                // over comments.
                                break;
                            }
                        }
                        for (GroupPostComment comment : comments) {
                            if (comment.getId().equals(groupComment.getId())) {
                                comments.remove(groupComment);
                                break;
                            }
                        }
                        ((GroupPostEndData) items.get(endDataPosition)).dcCommentCount();
                        // The end row's comment count was lowered just above. The refresh redraws
                        // it along with the removed row, and a TokenEvent with postId is then
                        // posted on EventBus.
                        view.refresh();
                        view.setLoading(false);
                        de.greenrobot.event.EventBus.getDefault().post(new TokenEvent(postId));
                    } else {
                        if (baseValue.resultCode == 404) {
                            view.showErrorRes(R.string.text_post_comment_not_found);
                        } else {
                            view.showWarning(StringUtils.joinWithAffix(baseValue.failureCauses, "", "，", ""));
                        }
                        view.setLoading(false);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                view.showErrorRes(R.string.text_post_comment_delete_failed);
            }

            @Override
            public void onCancel() {
                view.setLoading(false);
            }
        });


    }

    @Override
    public void onImageClick(ImageView imageView, Image image) {
        // The preview opens at the clicked image's index in the post's image list; indexOf gives
        // -1 when the image is not in it.
        ArrayList<Image> images = (ArrayList<Image>) post.getImages();
        view.showImagePreview(postId, images, images.indexOf(image), imageView);
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's data type doubles as its view type, which createHolder switches on.
        return items.get(position).getDataType();
    }

    public GroupPostViewHolder createHolder(ViewGroup parent, int viewType) {
        GroupPostViewHolder holder;
        // Comment rows use CommentHolder when they carry an image and GroupPostCommentViewHolder
        // otherwise. Both get this adapter as a callback, as do the image, recommend, load-earlier
        // and load-more holders.
        switch (viewType) {
            case GroupPostData.TYPE_TITLE_PART:
                holder = new GroupPostTitleViewHolder(inflater.inflate(R.layout.item_group_post_title_part, parent, false));
                break;
            case GroupPostData.TYPE_AUTHOR_PART:
                holder = new ProfileHolder(inflater.inflate(R.layout.item_group_post_author_part, parent, false));
                break;
            case GroupPostData.TYPE_TEXT_PART:
                holder = new GroupPostTextViewHolder(inflater.inflate(R.layout.item_group_post_text_part, parent, false));
                break;
            case GroupPostData.TYPE_IMAGE_PART:
                holder = new GroupPostImageViewHolder(inflater.inflate(R.layout.item_group_post_image_part, parent, false), view.getAnchorPoint(), this);
                break;
            case GroupPostData.TYPE_RECOMMEND_POST:
                holder = new RecommendPostsHolder(inflater.inflate(R.layout.item_group_post_recommend, parent, false), this);
                break;
            case GroupPostData.TYPE_POST_END:
                holder = new GroupPostEndViewHolder(inflater.inflate(R.layout.item_group_post_end_part, parent, false));
                break;
            case GroupPostData.TYPE_LOAD_EARLIER_COMMENT:
                holder = new GroupPostLoadEarlierViewHolder(inflater.inflate(R.layout.item_group_post_load_earlier_comment, parent, false), this);
                break;
            case GroupPostData.TYPE_LOAD_MORE_COMMENT:
                holder = new GroupPostLoadMoreViewHolder(inflater.inflate(R.layout.item_group_post_load_more_comment, parent, false), this);
                break;
            case GroupPostData.TYPE_COMMENT_WITH_IMAGE:
                holder = new CommentHolder(activity, post, inflater.inflate(R.layout.item_group_post_comment_with_image, parent,
                        false), view, this);
                break;
            case GroupPostData.TYPE_COMMENT_WITHOUT_IMAGE:
                holder = new GroupPostCommentViewHolder(postId, inflater.inflate(R.layout.item_group_post_comment_without_image, parent, false), positionMap, view, this);
                break;
            default:
                // An unknown type returns null, and nothing is added to holders.
                return null;
        }
        // Every created holder is recorded so release can free it.
        holders.add(holder);
        return holder;
    }

    public void bindHolder(GroupPostViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // items is null before the first loadPost.
        return items == null ? 0 : items.size();
    }

    @Override
    public void registerEvents() {
        // Registers the onEvent handlers and onEventMainThread. greenrobot EventBus delivers
        // onEvent on the posting thread and onEventMainThread on the main thread.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void release() {
        // Releases holders first, then stops event delivery and cancels the loadPost subscription
        // held in the composite.
        com.annimon.stream.Stream.of(holders).forEach(new com.annimon.stream.function.Consumer<GroupPostViewHolder>() {
            @Override
            public void accept(GroupPostViewHolder groupPostViewHolder) {
                groupPostViewHolder.release();
            }
        });
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        subscriptions.unsubscribe();
    }

    @Override
    public void onSuccess() {
        // Ends the access-log session for this post id; onFailure starts one with the same
        // arguments.
        AccessLogSession.endSession(10, postId);
    }

    @Override
    public void onFailure() {
        AccessLogSession.startSession(10, postId);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public GroupPost getPost() {
        return this.post;
    }

    private void bindPost(GroupPost post) {
        // Sets post and group before any row exists; addPostEnd, openIntent, joinGroup and the
        // like methods later read these fields.
        this.post = post;
        this.group = post.getGroup();
        // The LinkedList is a copy, so taking images in addImages leaves post.getImages() intact
        // for onImageClick. The wrapped value is never null, so only the emptiness check in
        // addImages decides whether an image is added.
        this.imagesQueue = com.annimon.stream.Optional.ofNullable(new LinkedList<Image>(post.getImages()));
        joined = group.isJoined();
        if (!joined)
            joinQuitApi = new RetrofitGroupJoinAndQuitApi();
        if (group != null)
            view.showTitledMessage(group.getName(), group.getId());
        // The title row and the author row are the first two rows; the author row is the poster's
        // profile stamped with the post's update time.
        items.add(new GroupPostTitleData(post.getSubject()));
        posterProfile = post.getPosterInfo();
        posterProfile.setActionTime(post.getUpdatedAt());
        items.add(posterProfile);
    }

    private void updateFollowState() {
        // Objects.equals treats two null uids as equal. The dialog is visible when the signed-in
        // uid equals the poster's uid.
        view.setDialogVisible(com.annimon.stream.Objects.equals(currentProfile.getUid(), posterProfile.getUid()));
    }

    private void addPostEnd() {
        // The index is taken before the add, so it points at the end row; the load-more footer
        // follows as the last row.
        endDataPosition = items.size();
        items.add(new GroupPostEndData(post));
        items.add(loadMoreCommentData);
        view.refresh();
        view.showPost(post);
    }

    private void handleError(Throwable throwable) {
        // Only an ApiException carries a BaseValue; other errors and non-404 codes show a warning
        // message.
        if (throwable instanceof ApiException) {
            BaseValue baseValue = ((ApiException) throwable).getBaseValue();
            // A 404 shows the post-deleted notice and no warning.
            if (baseValue != null && baseValue.resultCode == 404) {
                view.showPostDeleted();
            } else {
                view.showWarning(ErrorMessages.toErrorMessage(throwable));
            }
        } else {
            view.showWarning(ErrorMessages.toErrorMessage(throwable));
        }
    }

    private void addImages() {
        // Adds at most one image per call, taken from the head of the queue, and nothing once the
        // queue is empty.
        imagesQueue.filter(new com.annimon.stream.function.Predicate<Queue<Image>>() {
            @Override
            public boolean test(Queue<Image> imageQueue) {
                return !imageQueue.isEmpty();
            }
        }).ifPresent(new com.annimon.stream.function.Consumer<Queue<Image>>() {
            @Override
            public void accept(Queue<Image> imageQueue) {
                items.add(new GroupPostImageData(imageQueue.remove()));
            }
        });
    }

    private void addText(String text) {
        // Blank segments, such as the empty piece after a trailing "<img/>", add no row. Other
        // segments are parsed from HTML with the shared tag handler.
        if (!isBlank(text)) {
            CharSequence charSequence = SafeUrlSpan.fromHtml(text, null, richTextConfig);
            items.add(new GroupPostTextData(charSequence));
        }
    }

    private void addComments(List<GroupPostComment> newComments) {
        if (newComments.size() > 0) {
            // Inserts before the last row, the load-more footer. For example, with six rows ending
            // in end and footer, the comments go to index 5. An empty page changes nothing and
            // does not refresh.
            int index = items.size() - 1;
            items.addAll(index, newComments);
            comments.addAll(newComments);
            view.refresh();
        }
    }

    private void notifyCommentPosition() {
        if (!isStartCommentEmpty()) {
            // After 300 ms, passes the first comment row's index to setCommentCount. The Handler
            // binds to the calling thread's looper, which here is the main thread, since the
            // caller runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int tabIndex = findFirstCommentIndex(items);
                    view.setCommentCount(tabIndex);
                }
            }, 300L);
        }
    }

    private boolean isStartCommentEmpty() {
        return TextUtils.isEmpty(startCommentId);
    }

    private void addEarlierPart() {
        earlierCommentData = new GroupPostLoadEarlierCommentData();
        // Placed just before the footer, which at this point sits after the end row and any
        // recommendation row, so it lands above the comments added next.
        items.add(items.size() - 1, earlierCommentData);
    }

    private void setLoadMoreStatus(int status) {
        // Each status change triggers a full refresh through the view.
        loadMoreCommentData.setStatus(status);
        view.refresh();
    }

    private void setEarlierStatus(int status) {
        earlierCommentData.setStatus(status);
        view.refresh();
    }

    private void prependComments(List<GroupPostComment> newComments) {
        if (newComments.size() > 0) {
            // New comments go above the current first comment row and at the head of comments,
            // keeping both lists in display order.
            int index = findFirstCommentIndex(items);
            items.addAll(index, newComments);
            comments.addAll(0, newComments);
        }
        // A page shorter than 25 is treated as the last one. With 10 comments, noMoreComments is
        // set and the row gets status 2; with 25, the row returns to status 1 and paging can
        // continue. An empty page also counts as short.
        if (newComments.size() < 25)
        {
            noMoreComments = true;
            setEarlierStatus(2);
        }
        else
            setEarlierStatus(1);
    }

    private boolean isBlank(String xxx) {
        // Checks one split segment against BLANK_LINE_PATTERN. For example, "  " and "<br/>" are
        // blank, but " <br/>" is not.
        return BLANK_LINE_PATTERN.matcher(xxx).matches();
    }

    /**
     * Returns the index of the first row of either comment type, or -1 when there is no comment
     * row.
     */
    private int findFirstCommentIndex(List<GroupPostData> list) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            GroupPostData data = list.get(i);
            if (data.getDataType() == GroupPostData.TYPE_COMMENT_WITH_IMAGE || data.getDataType() == GroupPostData.TYPE_COMMENT_WITHOUT_IMAGE) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns one past the end row, which is the slot for recommendations, or -1 when no end row
     * is present.
     */
    private int findEndIndex(List<GroupPostData> list) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDataType() == GroupPostData.TYPE_POST_END) {
                index = i + 1;
                break;
            }
        }
        return index;
    }

    public void onEvent(String event) {
        // A new comment or a reply is turned into a DescriptionEvent with this post's id, handled
        // by onEvent(DescriptionEvent). An edit rebuilds the whole list through loadPost.
        switch (event) {
            case "event_group_post_comment_success":
                de.greenrobot.event.EventBus.getDefault().post(new DescriptionEvent(postId));
                break;
            case "event_group_comment_reply_success":
                de.greenrobot.event.EventBus.getDefault().post(new DescriptionEvent(postId));
                break;
            case "event_group_post_edit_success":
                loadPost();
                break;
        }

    }

    public void onEventMainThread(String event) {
        // Delivered on the main thread, so the dialog can be shown directly.
        if (event.equals("loginElsewhere")) {
            view.showDialog();
        }
    }

    public void onEvent(DescriptionEvent event) {
        // Events for other posts are ignored. A matching one raises the end row's comment count by
        // one, then fetches the new comments.
        if (postId.equals(event.getValue())) {
            ((GroupPostEndData) items.get(endDataPosition)).accCommentCount();
            // With comments already shown, the page after the last one is fetched without touching
            // the footer status. With none, the first page is fetched and added before the footer.
            if (comments.size() > 0) {
                loadOlderComments(false);
            } else {
                commentsApi.getPostComments(postId)
                        .subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .lift(new ResultCheckTransformer())
                        .map(new rx.functions.Func1<GroupPostCommentListApiVo, List<GroupPostComment>>() {
                            @Override
                            public List<GroupPostComment> call(GroupPostCommentListApiVo groupPostLoadCommentsApiVo) {
                                return groupPostLoadCommentsApiVo.comments;
                            }
                        })
                        .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                        .subscribe(new rx.functions.Action1<List<GroupPostComment>>() {
                            @Override
                            public void call(List<GroupPostComment> commentses) {
                                addComments(commentses);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.showWarning(ErrorMessages.toErrorMessage(throwable));
                            }
                        });
            }
        }
    }

    public void onEvent(GroupActionEvent event) {
        // Only events for this post's group change joined; for that group, any action other than
        // "joinGroup" sets it false.
        if (group.getId().equals(event.getGroupId())) {
            joined = "joinGroup".equals(event.getAction());
        }
    }


}
