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
import com.cynefen.mv_.presenter.group.GroupPostDetailPresenter;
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
 * Adapter and presenter for one group post. The items list is one flat row list, in this order:
 * title, poster profile, text and image parts, the end row at endDataPosition, an optional
 * recommendation row, an optional load-earlier row, comment rows, and the load-more footer, which
 * is always last.
 */
public class GroupPostAdapter2 extends RecyclerView.Adapter implements GroupPostImageViewHolder.ImageClickListener, GroupPostDetailPresenter {

    /**
     * Matches "/post/<id>" with an optional "m/" prefix and an optional trailing slash, where the
     * id is 24 lowercase hex characters. Group 2 holds the id.
     */
    private static final Pattern POST_PATH_PATTERN = Pattern.compile("^/(m/)?post/([a-f0-9]{24})[/]?$");
    /**
     * Matches a bare "/<id>" path with the same 24-character hex id.
     */
    private static final Pattern POST_ID_PATTERN = Pattern.compile("^/([a-f0-9]{24})[/]?$");
    /**
     * A segment counts as blank if it holds only spaces and tabs, or is exactly "<br/>". Blank
     * segments produce no text row.
     */
    private static final Pattern BLANK_LINE_PATTERN = Pattern.compile("^[ \\t]*$|^<br/>$");

    private GroupDetailView view;
    private Activity activity;
    private com.m.a.b_2 lifecycleProvider;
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

    private boolean joined;
    private List<GroupPostData> items;
    private List<GroupPostComment> comments;
    private List<GroupPostViewHolder> holders;
    private SpannableTagHandler richTextConfig;
    private final Map<Object, Integer> positionMap;
    private GroupPostLoadEarlierCommentData earlierCommentData;
    /**
     * Created once and reused, so its status survives reloads. It is kept as the last item because
     * every insertion goes before it.
     */
    private GroupPostLoadMoreCommentData loadMoreCommentData = new GroupPostLoadMoreCommentData();
    private com.b.a.e_2<Queue<Image>> imagesQueue;

    /**
     * Index of the end row. like(), deleteComment() and the DescriptionEvent handler read the row
     * at this index.
     */
    private int endDataPosition;
    private GroupPost post;
    private Group group;
    private String postId;
    private String startCommentId;
    private long startCommentCreatedAt;
    /**
     * Once set, loadNewerComments() does nothing for the rest of this adapter's life.
     */
    private boolean noMoreComments;
    private Intent pendingIntent;
    private rx.j.b_2 subscriptions;
    /**
     * One flag guards both older and newer loads, so only one comment request runs at a time.
     */
    private boolean loadingMore;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GroupPostViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public GroupPostAdapter2(Activity activity, GroupDetailView view, com.m.a.b_2 provider) {
        this.view = view;
        this.activity = activity;
        this.lifecycleProvider = provider;
        this.inflater = LayoutInflater.from(activity);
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

        this.subscriptions = SubscriptionHolder.ensureSubscription(subscriptions);
    }

    /**
     * 检查用户是否登录
     *
     * @return true 已登录，false 未登录
     */
    @Override
    public boolean checkLogin() {
        boolean isLogin = CynefenApplication.getInstance().getLogicHelper().getUser().isLogin();
        // When the user is not logged in, the view is sent back before false is returned.
        if (!isLogin)
            view.onBack();
        return isLogin;
    }

    @Override
    public void handleIntent(Intent intent) {
        com.b.a.e_2<String> pathOptional = com.b.a.e_2.b(intent.getData()).a(new com.b.a.a.b_2<Uri, String>() {
            @Override
            public String apply(Uri uri) {
                return uri.getPath();
            }
        });

        // A URI path takes priority. The "extra_post_id" extra is read only when the intent has no
        // path.
        if (pathOptional.c()) {
            // If the path matches neither pattern, postId keeps this fixed value and passes the
            // empty check below.
            postId = "dummy";
            Matcher postPathMatcher = POST_PATH_PATTERN.matcher(pathOptional.b());
            if (postPathMatcher.matches()) {
                if (postPathMatcher.groupCount() == 2) {
                    postId = postPathMatcher.group(2);
                }
            } else {
                Matcher postIdMatcher = POST_ID_PATTERN.matcher(pathOptional.b());
                if (postIdMatcher.matches() && postIdMatcher.groupCount() == 1) {
                    postId = postIdMatcher.group(1);
                }
            }
        } else {
            postId = intent.getStringExtra("extra_post_id");
        }

        startCommentId = intent.getStringExtra("extra_start_comment_id");
        startCommentCreatedAt = intent.getLongExtra("extra_start_comment_created_at", 0L);

        // Null or empty ids are rejected here, so later code assumes postId is set.
        if (TextUtils.isEmpty(postId)) {
            throw new IllegalArgumentException("pid must not be empty");
        }
    }

    /**
     * 加载日志
     */
    @Override
    public void loadPost() {
        // Replacing items makes a reload after an edit rebuild every row from scratch.
        items = new ArrayList<>();
        view.setProgressVisible(true);
        // bindPost adds the title and profile rows. The detail is then split on "<img/>", and each
        // segment adds its text row and then at most one image. For example, "a<img/>b" with 3
        // images gives rows a, image 1, b, image 2, and the third image gets no row.
        subscriptions.a(postApi.getGroupPost(postId)
                        .b(Schedulers.io())
                        .a(new ResultCheckTransformer())
                        .a(rx.a.b.a_2.a())
                        .b(new rx.c.b_2<GroupPost>() {
                            @Override
                            public void call(GroupPost post) {
                                bindPost(post);
                            }
                        }).a(new rx.c.e_2<GroupPost, rx.b_2<String>>() {
                    @Override
                    public rx.b_2<String> a(GroupPost post) {
                        return rx.b_2.a(post.getEscapedDetail().split("<img/>"));
                    }
                })
                        .a(new rx.c.b_2<String>() {
                            @Override
                            public void call(String s) {
                                addText(s);
                                addImages();
                            }
                        }, new rx.c.b_2<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                                view.setProgressVisible(false);
                            }
                        }, new rx.c.a_2() {
                            @Override
                            public void a() {
                                // The completion steps run only if a post was bound.
                                com.b.a.e_2.b(post).a(new com.b.a.a.a_2<GroupPost>() {
                                    @Override
                                    public void a(GroupPost groupPost) {
                                        // The end row and footer must exist before recommendations
                                        // and comments load, because both are inserted relative to
                                        // them.
                                        addPostEnd();
                                        updateFollowState();
                                        view.setProgressVisible(false);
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
        recommendApi.getPostsByGroupId(postId)
                .d(500L, TimeUnit.MILLISECONDS)
                .b(Schedulers.io())
                .a(new ResultCheckTransformer())
                .d(new rx.c.e_2<GroupPostListApiVO, com.b.a.e_2<List<GroupPost>>>() {
                    @Override
                    public com.b.a.e_2<List<GroupPost>> a(GroupPostListApiVO groupPostListApiVO) {
                        return com.b.a.e_2.b(groupPostListApiVO.getPosts());
                    }
                })
                .a(rx.a.b.a_2.a())
                .a(lifecycleProvider.a(com.m.a.a_2.DESTROY))
                .a(new rx.c.b_2<com.b.a.e_2<List<GroupPost>>>() {
                    @Override
                    public void call(com.b.a.e_2<List<GroupPost>> postsOptional) {
                        postsOptional.a(new com.b.a.a.c_2<List<GroupPost>>() {
                            @Override
                            public boolean a(List<GroupPost> posts) {
                                // An empty recommendation list adds no row.
                                return posts.size() > 0;
                            }
                        })
                                .a(new com.b.a.a.a_2<List<GroupPost>>() {
                                    @Override
                                    public void a(List<GroupPost> posts) {
                                        GroupPostRecommendData recommendData = new GroupPostRecommendData(posts);
                                        // Inserted just after the end row. Comments are placed
                                        // before the footer or at the first comment, so they
                                        // always land below this row.
                                        int index = findEndIndex(items);
                                        items.add(index, recommendData);
                                        view.refresh();
                                    }
                                });
                    }
                }, new rx.c.b_2<Throwable>() {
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
        // With a start comment, only comments after it are fetched, and a load-earlier row is
        // added so the earlier ones can still be reached.
        rx.b_2<GroupPostCommentListApiVo> vo = isStartCommentEmpty() ? commentsApi.getPostComments(postId)
                : commentsApi.getCommentsAfter(postId, startCommentId, startCommentCreatedAt);
        vo.b(Schedulers.io())
                .a(new ResultCheckTransformer())
                .d(new rx.c.e_2<GroupPostCommentListApiVo, List<GroupPostComment>>() {
                    @Override
                    public List<GroupPostComment> a(GroupPostCommentListApiVo groupPostLoadCommentsApiVo) {
                        return groupPostLoadCommentsApiVo.comments;
                    }
                })
                .a(rx.a.b.a_2.a())
                .a(lifecycleProvider.a(com.m.a.a_2.DESTROY))
                .a(new rx.c.b_2<List<GroupPostComment>>() {
                    @Override
                    public void call(List<GroupPostComment> comments) {
                        // The earlier row must be added before the comments. Both are inserted
                        // before the footer, so this order keeps it above them.
                        if (!isStartCommentEmpty()) {
                            addEarlierPart();
                        }
                        addComments(comments);
                        notifyCommentPosition();
                    }

                }, new rx.c.b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void loadOlderComments(final boolean isEventBus) {
        // Does nothing while another load is running or before any comment exists, because the
        // last comment is the anchor for the request.
        if (!loadingMore && !(comments == null || comments.size() == 0)) {
            loadingMore = true;
            setLoadMoreStatus(0);

            rx.b_2<GroupPostCommentListApiVo> vo = commentsApi.addComment(comments.get(comments.size() - 1), postId);
            vo.d(1500L, TimeUnit.MILLISECONDS)
                    .b(Schedulers.io())
                    .a(new ResultCheckTransformer())
                    .d(new rx.c.e_2<GroupPostCommentListApiVo, List<GroupPostComment>>() {
                        @Override
                        public List<GroupPostComment> a(GroupPostCommentListApiVo groupPostLoadCommentsApiVo) {
                            return groupPostLoadCommentsApiVo.comments;
                        }
                    })
                    .a(rx.a.b.a_2.a())
                    .a(lifecycleProvider.a(com.m.a.a_2.DESTROY))
                    .a(new rx.c.b_2<List<GroupPostComment>>() {
                        @Override
                        public void call(List<GroupPostComment> comments) {
                            addComments(comments);
                            // Only event-driven calls update the tab and the footer status. Other
                            // calls leave the status at 0 as set above.
                            if (isEventBus) {
                                view.setTabIndex(comments.size());
                                if (comments.size() > 0) {
                                    setLoadMoreStatus(1);
                                } else {
                                    setLoadMoreStatus(2);
                                }
                            }
                            loadingMore = false;
                        }
                    }, new rx.c.b_2<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failure sets status 1, the same value as a non-empty batch.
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
        // The first comment is the anchor, so at least one comment must be loaded.
        if (!noMoreComments && !loadingMore && !(comments == null || comments.size() == 0)) {
            loadingMore = true;
            setEarlierStatus(0);
            rx.b_2<GroupPostCommentListApiVo> vo = commentsApi.updateComment(comments.get(0), post.getPid());
            vo.d(1500L, TimeUnit.MILLISECONDS)
                    .b(Schedulers.io())
                    .a(new ResultCheckTransformer())
                    .d(new rx.c.e_2<GroupPostCommentListApiVo, com.b.a.e_2<List<GroupPostComment>>>() {
                        @Override
                        public com.b.a.e_2<List<GroupPostComment>> a(GroupPostCommentListApiVo groupPostLoadCommentsApiVo) {
                            return com.b.a.e_2.a(groupPostLoadCommentsApiVo.comments);
                        }
                    })
                    .a(rx.a.b.a_2.a())
                    .a(lifecycleProvider.a(com.m.a.a_2.DESTROY))
                    .a(new rx.c.b_2<com.b.a.e_2<List<GroupPostComment>>>() {
                        @Override
                        public void call(com.b.a.e_2<List<GroupPostComment>> comments) {
                            comments.a(new com.b.a.a.a_2<List<GroupPostComment>>() {
                                @Override
                                public void a(List<GroupPostComment> groupPostComments) {
                                    prependComments(groupPostComments);
                                    loadingMore = false;
                                }
                            });
                        }
                    }, new rx.c.b_2<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.showWarning(ErrorMessages.toErrorMessage(throwable));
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

        // A comment intent carries the post id and subject so the receiver knows which post it
        // targets.
        if ("action_comment".equals(intent.getAction())) {
            intent.setAction("action_comment");
            intent.putExtra("extra_post_id", post.getPid());
            intent.putExtra("extra_post_subject", post.getSubject());
        }
        // If the user has not joined, the intent is held until joinGroup() succeeds and hands it
        // to the view.
        if (joined) {
            view.handleIntent(intent);
        } else {
            pendingIntent = intent;
            view.clearInput();
        }
    }

    @Override
    public void joinGroup() {
        view.setProgressVisible(true);
        // joinQuitApi is only created in bindPost when the group is not joined. This call
        // therefore depends on such a post having been bound.
        final String groupId = post.getGroup().getId();
        joinQuitApi.joinGroup(groupId)
                .b(Schedulers.io())
                .a(rx.a.b.a_2.a())
                .a(new ResultCheckTransformer())
                .a(lifecycleProvider.a(com.m.a.a_2.DESTROY))
                .a(new rx.c.b_2<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        view.setProgressVisible(false);
                        // Delivers the intent held back by openIntent().
                        view.handleIntent(pendingIntent);
                        // onEvent(GroupActionEvent) receives this event and sets joined to true.
                        a.a.a.c_2.a().c(new GroupActionEvent(groupId, "joinGroup"));
                    }
                }, new rx.c.b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.setProgressVisible(false);
                        view.showToastRes(R.string.text_join_group_failed);
                    }
                });
    }

    @Override
    public void openPost(String link) {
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
            // The state is flipped before the request. The error handler flips it back.
            post.setFavorite(!post.isFavorite());
            view.setLiked(post.isFavorite());
            itemApi.unlikePost(postId)
                    .b(Schedulers.io())
                    .a(rx.a.b.a_2.a())
                    .a(new ResultCheckTransformer())
                    .a(lifecycleProvider.a(com.m.a.a_2.DESTROY))
                    .a(new rx.c.b_2<BaseValue>() {
                        @Override
                        public void call(BaseValue baseValue) {
                        }
                    }, new rx.c.b_2<Throwable>() {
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
            // The count is adjusted from the old flag before the flag flips. Example: not liked
            // with count 5 goes to 6, then liked is true. On failure liked is true, so the count
            // drops back to 5 and the flag flips back to false.
            GroupPostEndData endData = (GroupPostEndData) items.get(endDataPosition);
            if (post.isLiked())
                endData.decLikeCount();
            else
                endData.accLikeCount();
            view.refresh();
            post.setLiked(!post.isLiked());
            view.setFollowed(post.isLiked());
            itemApi.likePost(postId)
                    .b(Schedulers.io())
                    .a(rx.a.b.a_2.a())
                    .a(new ResultCheckTransformer())
                    .a(lifecycleProvider.a(com.m.a.a_2.DESTROY))
                    .a(new rx.c.b_2<BaseValue>() {
                        @Override
                        public void call(BaseValue baseValue) {
                            if (post.isLiked())
                                a.a.a.c_2.a().c(new LikeEvent(post.getPid(), "likePost"));
                            else
                                a.a.a.c_2.a().c(new LikeEvent(post.getPid(), "cancelLikepost"));
                        }
                    }, new rx.c.b_2<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.showWarning(ErrorMessages.toErrorMessage(throwable));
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
        deletePostApi.deleteGroupPost(postId, new BaseApiClient.ApiCallback() {
            @Override
            public void onSuccess() {
                view.setProgressVisible(true);
            }

            @Override
            public void onResult(String jsonString) {
                // A null result only hides the progress indicator.
                if (jsonString == null) {
                    view.setProgressVisible(false);
                } else {
                    BaseValue baseValue = JSON.parseObject(jsonString, BaseValue.class);
                    // 200 means deleted, and 404 shows a not-found message. Any other code shows
                    // the failure causes joined with "，".
                    if (baseValue.resultCode != 200) {
                        if (baseValue.resultCode == 404) {
                            view.showErrorRes(R.string.text_post_not_found);
                        } else {
                            view.showWarning(StringUtils.joinWithAffix(baseValue.failureCauses, "", "，", ""));
                        }
                        view.setProgressVisible(false);
                    } else {
                        view.showErrorRes(R.string.text_post_delete_succeed);
                        view.setProgressVisible(false);
                        // Other listeners learn of the deletion through this TagEvent.
                        a.a.a.c_2.a().c(new TagEvent(postId));
                        view.showLoading();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                view.showErrorRes(R.string.text_post_delete_failed);
                view.setProgressVisible(false);
            }

            @Override
            public void onCancel() {
                view.setProgressVisible(false);
            }
        });
    }

    @Override
    public void deleteComment(final GroupPostComment groupComment) {
        deleteCommentApi.reportGroupPost(groupComment.getId(), new BaseApiClient.ApiCallback() {

            @Override
            public void onSuccess() {
                view.setProgressVisible(true);
            }

            @Override
            public void onResult(String jsonString) {
                if (jsonString == null) {
                    view.setProgressVisible(false);
                } else {
                    BaseValue baseValue = JSON.parseObject(jsonString, BaseValue.class);
                    // The success message is shown twice in a row.
                    if (baseValue.resultCode == 200) {
                        view.showErrorRes(R.string.text_post_comment_delete_succeed);
                        view.showErrorRes(R.string.text_post_comment_delete_succeed);
                        // Rows of data type 347 or 48 are comment rows; createHolder maps both to
                        // comment holders.
                        for (GroupPostData data : items) {
                            if ((data.getDataType() == 347 || data.getDataType() == 48)
                                    && ((GroupPostComment) data).getId().equals(groupComment.getId())) {
                                items.remove(groupComment);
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
                        view.refresh();
                        view.setProgressVisible(false);
                        a.a.a.c_2.a().c(new TokenEvent(postId));
                    } else {
                        if (baseValue.resultCode == 404) {
                            view.showErrorRes(R.string.text_post_comment_not_found);
                        } else {
                            view.showWarning(StringUtils.joinWithAffix(baseValue.failureCauses, "", "，", ""));
                        }
                        view.setProgressVisible(false);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                view.showErrorRes(R.string.text_post_comment_delete_failed);
            }

            @Override
            public void onCancel() {
                view.setProgressVisible(false);
            }
        });


    }

    @Override
    public void onImageClick(ImageView imageView, Image image) {
        // post.getImages() must be an ArrayList here or the cast throws. The preview opens at the
        // clicked image's index.
        ArrayList<Image> images = (ArrayList<Image>) post.getImages();
        view.showImagePreview(postId, images, images.indexOf(image), imageView);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row's data type, so createHolder must handle every data type placed
        // in items.
        return items.get(position).getDataType();
    }

    public GroupPostViewHolder createHolder(ViewGroup parent, int viewType) {
        GroupPostViewHolder holder;
        // Each case maps one data type to its holder and layout. An unknown type returns null and
        // is not tracked.
        switch (viewType) {
            case 213213:
                holder = new GroupPostTitleViewHolder(inflater.inflate(R.layout.item_group_post_title_part, parent, false));
                break;
            case 213:
                holder = new ProfileHolder(inflater.inflate(R.layout.item_group_post_author_part, parent, false));
                break;
            case 531:
                holder = new GroupPostTextViewHolder(inflater.inflate(R.layout.item_group_post_text_part, parent, false));
                break;
            case 1470:
                holder = new GroupPostImageViewHolder(inflater.inflate(R.layout.item_group_post_image_part, parent, false), view.getAnchorPoint(), this);
                break;
            case 64249:
                holder = new RecommendPostsHolder(inflater.inflate(R.layout.item_group_post_recommend, parent, false), this);
                break;
            case 53780:
                holder = new GroupPostEndViewHolder(inflater.inflate(R.layout.item_group_post_end_part, parent, false));
                break;
            case 23902:
                holder = new GroupPostLoadEarlierViewHolder(inflater.inflate(R.layout.item_group_post_load_earlier_comment, parent, false), this);
                break;
            case 719904:
                holder = new GroupPostLoadMoreViewHolder(inflater.inflate(R.layout.item_group_post_load_more_comment, parent, false), this);
                break;
            case 48:
                holder = new CommentHolder(activity, post, inflater.inflate(R.layout.item_group_post_comment_with_image, parent,
                        false), view, this);
                break;
            case 347:
                holder = new GroupPostCommentViewHolder(postId, inflater.inflate(R.layout.item_group_post_comment_without_image, parent, false), positionMap, view, this);
                break;
            default:
                return null;
        }
        // Every created holder is recorded so release() can release each one.
        holders.add(holder);
        return holder;
    }

    public void bindHolder(GroupPostViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void registerEvents() {
        a.a.a.c_2.a().a(this);
    }

    @Override
    public void release() {
        com.b.a.f_2.a(holders).a(new com.b.a.a.a_2<GroupPostViewHolder>() {
            @Override
            public void a(GroupPostViewHolder groupPostViewHolder) {
                groupPostViewHolder.release();
            }
        });
        a.a.a.c_2.a().b(this);
        subscriptions.d_();
    }

    @Override
    public void onSuccess() {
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
        this.post = post;
        this.group = post.getGroup();
        // A copy of the post's images. addImages() consumes one per text segment and leaves the
        // post's own list untouched.
        this.imagesQueue = com.b.a.e_2.b(new LinkedList<Image>(post.getImages()));
        joined = group.isJoined();
        if (!joined)
            joinQuitApi = new RetrofitGroupJoinAndQuitApi();
        if (group != null)
            view.showTitledMessage(group.getName(), group.getId());
        items.add(new GroupPostTitleData(post.getSubject()));
        posterProfile = post.getPosterInfo();
        // The profile row shows the post's update time as its action time.
        posterProfile.setActionTime(post.getUpdatedAt());
        items.add(posterProfile);
    }

    private void updateFollowState() {
        view.setDialogVisible(com.b.a.d_2.a(currentProfile.getUid(), posterProfile.getUid()));
    }

    private void addPostEnd() {
        // The index is recorded before the add, so it points at the end row. Every later insertion
        // lands after it, so the index stays valid.
        endDataPosition = items.size();
        items.add(new GroupPostEndData(post));
        // The footer goes last, and it stays last because all later insertions use an index below
        // it.
        items.add(loadMoreCommentData);
        view.refresh();
        view.showPost(post);
    }

    private void handleError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            BaseValue baseValue = ((ApiException) throwable).getBaseValue();
            // A 404 only hides loading and shows no warning.
            if (baseValue != null && baseValue.resultCode == 404) {
                view.hideLoading();
            } else {
                view.showWarning(ErrorMessages.toErrorMessage(throwable));
            }
        } else {
            view.showWarning(ErrorMessages.toErrorMessage(throwable));
        }
    }

    private void addImages() {
        // When the queue is empty, no image row is added.
        imagesQueue.a(new com.b.a.a.c_2<Queue<Image>>() {
            @Override
            public boolean a(Queue<Image> imageQueue) {
                return !imageQueue.isEmpty();
            }
        }).a(new com.b.a.a.a_2<Queue<Image>>() {
            @Override
            public void a(Queue<Image> imageQueue) {
                items.add(new GroupPostImageData(imageQueue.remove()));
            }
        });
    }

    private void addText(String text) {
        if (!isBlank(text)) {
            CharSequence charSequence = SafeUrlSpan.fromHtml(text, null, richTextConfig);
            items.add(new GroupPostTextData(charSequence));
        }
    }

    private void addComments(List<GroupPostComment> newComments) {
        if (newComments.size() > 0) {
            // Inserted just before the footer, so new comments append below existing ones.
            int index = items.size() - 1;
            items.addAll(index, newComments);
            comments.addAll(newComments);
            view.refresh();
        }
    }

    private void notifyCommentPosition() {
        if (!isStartCommentEmpty()) {
            // Runs 300 ms later on the current thread's looper and passes the index of the first
            // comment row.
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
        // Inserted before the footer. Called before addComments, so it ends up above the comments.
        items.add(items.size() - 1, earlierCommentData);
    }

    private void setLoadMoreStatus(int status) {
        loadMoreCommentData.setStatus(status);
        view.refresh();
    }

    private void setEarlierStatus(int status) {
        earlierCommentData.setStatus(status);
        view.refresh();
    }

    private void prependComments(List<GroupPostComment> newComments) {
        if (newComments.size() > 0) {
            // Only reached from loadNewerComments, which requires loaded comments, so a comment
            // row exists here.
            int index = findFirstCommentIndex(items);
            items.addAll(index, newComments);
            comments.addAll(0, newComments);
        }
        // A batch of fewer than 25 is treated as the last one and stops further newer loads.
        if (newComments.size() < 25)
        {
            noMoreComments = true;
            setEarlierStatus(2);
        }
        else
            setEarlierStatus(1);
    }

    private boolean isBlank(String xxx) {
        return BLANK_LINE_PATTERN.matcher(xxx).matches();
    }

    private int findFirstCommentIndex(List<GroupPostData> list) {
        // Returns -1 when there is no comment row.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            GroupPostData data = list.get(i);
            if (data.getDataType() == 48 || data.getDataType() == 347) {
                index = i;
                break;
            }
        }
        return index;
    }

    private int findEndIndex(List<GroupPostData> list) {
        // Returns the index just after the end row, or -1 if there is none.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDataType() == 53780) {
                index = i + 1;
                break;
            }
        }
        return index;
    }

    public void onEvent(String event) {
        switch (event) {
            // Both success events post a DescriptionEvent for this post, which
            // onEvent(DescriptionEvent) then handles.
            case "event_group_post_comment_success":
                a.a.a.c_2.a().c(new DescriptionEvent(postId));
                break;
            case "event_group_comment_reply_success":
                a.a.a.c_2.a().c(new DescriptionEvent(postId));
                break;
            case "event_group_post_edit_success":
                // After an edit, the whole post is reloaded and all rows are rebuilt.
                loadPost();
                break;
        }

    }

    public void onEventMainThread(String event) {
        if (event.equals("loginElsewhere")) {
            view.showLoginElsewhere();
        }
    }

    public void onEvent(DescriptionEvent event) {
        // Only events for this post are handled. The comment count goes up by one before the new
        // comment is fetched.
        if (postId.equals(event.getValue())) {
            ((GroupPostEndData) items.get(endDataPosition)).accCommentCount();
            if (comments.size() > 0) {
                // Passing false leaves the tab index and footer status unchanged.
                loadOlderComments(false);
            } else {
                commentsApi.getPostComments(postId)
                        .b(Schedulers.io()).a(rx.a.b.a_2.a())
                        .a(new ResultCheckTransformer())
                        .d(new rx.c.e_2<GroupPostCommentListApiVo, List<GroupPostComment>>() {
                            @Override
                            public List<GroupPostComment> a(GroupPostCommentListApiVo groupPostLoadCommentsApiVo) {
                                return groupPostLoadCommentsApiVo.comments;
                            }
                        })
                        .a(lifecycleProvider.a(com.m.a.a_2.DESTROY))
                        .a(new rx.c.b_2<List<GroupPostComment>>() {
                            @Override
                            public void call(List<GroupPostComment> commentses) {
                                addComments(commentses);
                            }
                        }, new rx.c.b_2<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.showWarning(ErrorMessages.toErrorMessage(throwable));
                            }
                        });
            }
        }
    }

    public void onEvent(GroupActionEvent event) {
        if (group.getId().equals(event.getGroupId())) {
            // Any other action for the same group sets joined to false.
            joined = "joinGroup".equals(event.getAction());
        }
    }


}
