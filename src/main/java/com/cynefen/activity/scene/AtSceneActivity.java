/*
 * Shows one scene post and its comments. On create it reads the post id, shows any locally cached
 * post and comments, then refreshes both through signed GET requests queued on the application's
 * request queue under REQUEST_TAG. Comments load 25 at a time: the list footer marks a page in
 * flight and the end of the list, and loadComments, updateComments and the scroll listener pass
 * that state between them through hasMoreComments and the footer. Tapping the wave view in the
 * toolbar toggles the like with a signed POST, and the menu button starts sharing. Outcomes of
 * likes, comment-count changes and deletion are broadcast on EventBus for other screens.
 */
package com.cynefen.activity.scene;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import carbon.widget.FrameLayout;
import carbon.widget.ImageActionButton;
import carbon.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.mycenter.CenterActivity;
import com.cynefen.adapter.SceneCommentListAdapter;
import com.cynefen.adapter.SceneCommentListAdapter$OnCardItemClickListener;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.dto.scene.AtSceneComment;
import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.event.CommentChangedEvent;
import com.cynefen.event.DeleteSceneEvent;
import com.cynefen.event.LikeSenceEvent;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.DensityHelper;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PagingHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.helper.ScrollableHelper;
import com.cynefen.helper.ShareHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.http.JsonObjectRequestExtend;
import com.cynefen.logic.AtSceneLogic;
import com.cynefen.logic.UserLogic;
import com.cynefen.titanic.Titanic;
import com.cynefen.titanic.TitanicImageView;
import com.cynefen.utils.ScreenUtils;
import com.cynefen.utils.FileUtils;
import com.cynefen.utils.PropertiesUtil;
import com.cynefen.utils.strings.StringUtils;
import com.cynefen.view.SceneImageItemView;
import com.cynefen.ui.widget.CircleImageView;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.widget.ExpandAnimatinImageView;
import com.cynefen.widget.RecyclerFooterAdapter;
import com.cynefen.ui.widget.carbon.ToolbarMenu;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.cynefen.widget.scrollable.TouchInterceptionLinearLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class AtSceneActivity extends BaseActivity implements AdapterView.OnItemClickListener, SceneCommentListAdapter$OnCardItemClickListener {

    /**
     * Used only as the log tag.
     */
    final static String TAG = AtSceneActivity.class.getSimpleName();
    /**
     * Same string as TAG, used as the queue tag for the scene and comment requests so they can be
     * grouped under one name.
     */
    final static String REQUEST_TAG = AtSceneActivity.class.getSimpleName();

    RecyclerView commentsRecyclerView;
    View sceneDeletedView;
    View sceneNoCommentView;
    RelativeLayout sceneInfoLayout;
    LinearLayout sceneCommentLayout;
    TouchInterceptionLinearLayout containerLayout;
    View headerView;
    ExpandAnimatinImageView refreshImageView;
    ImageActionButton commentSendButton;

    /**
     * Read from the launch extras; every URL, cache lookup and event in this activity is keyed by
     * it.
     */
    String postId;
    private String postName;

    TextView commentCountView;

    AtScenePost scenePost;
    List<AtSceneComment> comments;
    /**
     * Comment total taken from the post in bindScene or from the local list size after a comment
     * screen returns; loadComments copies it into shownCommentCount for display.
     */
    int commentCount = 0;
    int shownCommentCount;

    private ProgressBar footerProgress;
    private ImageView footerImage;

    /**
     * Set just before launching the comment screen and cleared in onResume, so the custom
     * transition is applied only on that return.
     */
    private boolean returningFromComment;

    private LinearLayout toolbarContainer;
    private FrameLayout refreshContainer;

    private TitanicImageView titanicImageView;
    private Titanic titanic;

    private View footerView;
    /**
     * Wall-clock start of the refresh spin, handed to the image view when the spin is cleared.
     */
    private long animStartTime;

    /**
     * Starts true and turns false once a page comes back with fewer than 25 replies; the scroll
     * listener stops paging after that.
     */
    boolean hasMoreComments = true;
    /**
     * Mirrors the like state; the click listener installed by setLikedState reads it at click
     * time, and a successful like response overwrites it.
     */
    boolean liked = false;

    private UserLogic userLogic;
    AtSceneLogic atSceneLogic;
    private SceneCommentListAdapter commentAdapter;
    protected RecyclerFooterAdapter footerAdapter;

    private TextView posterNameView;
    private CircleImageView posterAvatarView;
    private TextView createdAtView;
    private TextView subjectView;
    private TextView contentView;
    private TextView addressView;

    private LinearLayout imagesRowOne;
    private LinearLayout imagesRowTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getExtras() must be non-null here, so the activity expects to be started with at least
        // one extra.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_scene);

        ButterKnife.bind(this);

        postId = getIntent().getExtras().getString("post_id");
        postName = getIntent().getExtras().getString("post_name");
        userLogic = getLogicHelper().getUserLogic();
        atSceneLogic = getLogicHelper().getAtSceneLogic();

        // Runs before the empty-id check because showDeletedState hides toolbarContainer, which
        // initToolbar creates.
        initToolbar();

        if (TextUtils.isEmpty(postId)) {
            showDeletedState();
        } else {
            // Must run before bindScene, which writes into the views looked up here.
            bindViews();


            // Shows the cached post at once if there is one; loadScene then replaces it with the
            // server copy.
            scenePost = atSceneLogic.findScenePost(postId);
            bindScene(scenePost);
            loadScene();

            comments = getLogicHelper().getAtSceneLogic().getComments(postId);
            // The adapters must exist before updateComments, which calls into both of them.
            setupCommentList(comments);

            updateComments(comments, false);

            // Always fetches the first page; its response clears the cached list before adding the
            // server replies.
            loadComments(null, true);

            // Runs last, after the header, comment layout and list have been bound and given their
            // adapter.
            containerLayout.setScrollTargets(headerView, sceneCommentLayout, (Scrollable) commentsRecyclerView);
        }
        // The isRegistered check avoids registering the same subscriber twice; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initToolbar() {
        super.setupToolbar(R.string.title_activity_at_scene);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Both containers are inflated without a parent and then attached by hand to the toolbar.
        toolbarContainer = (LinearLayout) inflater.inflate(R.layout.toolbar_container_at_scene, null);
        refreshContainer = (FrameLayout) inflater.inflate(R.layout.tb_titanic_layout, null);

        titanicImageView = (TitanicImageView) refreshContainer.findViewById(R.id.tiv_titanic);
        // The wave view doubles as the like button: a finished wave shows liked and a stopped wave
        // shows not liked, see setLikedState.
        titanic = new Titanic(titanicImageView).waveLength(16).waveHeight(6).verticalDuration(3000).horizontalDuration(1000);
        // The wave container is made a square whose side is the default action bar height.
        toolbarContainer.addView(refreshContainer, getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material), getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material));
        ToolbarMenu inviteMenu= new ToolbarMenu(this);
        inviteMenu.setImageResource(R.drawable.ic_menu_more_vertical);
        inviteMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // scenePost is read when the button is tapped. If no post has loaded yet, share
                // passes null on and shareScene shows nothing.
                share(scenePost);
            }
        });
        toolbarContainer.addView(inviteMenu);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        getToolbar().addView(toolbarContainer, lp);
    }

    private void setupCommentList(List<AtSceneComment> comments) {
        // The footer adapter wraps the comment adapter, so the list's adapter is the footer
        // adapter and data changes are notified through it.
        commentAdapter = new SceneCommentListAdapter(this, comments, this);
        footerAdapter = new RecyclerFooterAdapter(commentAdapter);
        commentsRecyclerView.setAdapter(footerAdapter);
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentsRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider, 1, false, false));
        footerView = LayoutInflater.from(this).inflate(R.layout.loadmore_footer, commentsRecyclerView, false);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.progress);
        footerImage = (ImageView) footerView.findViewById(R.id.image);
        footerAdapter.setFooterView(footerView);
        // The footer starts shown. Since the scroll listener only loads while it is hidden, no
        // second load can start before the first page arrives.
        footerAdapter.showFooter();
        commentsRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A shown footer stands for a load in progress or the end of the list, so it
                // blocks a second request until loadComments hides it after a full page.
                if (ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) commentsRecyclerView.getLayoutManager())
                        && hasMoreComments && !footerAdapter.isFooterShown()) {
                    footerAdapter.showFooter();
                    // The next page starts after the last loaded comment; its createdAt and cid
                    // become the paging token in buildCommentsUrl.
                    AtSceneComment lastComment = AtSceneActivity.this.comments.get(AtSceneActivity.this.comments.size() - 1);
                    loadComments(lastComment, false);
                }
            }
        });
    }

    private void bindViews() {
        commentCountView = (TextView) findViewById(R.id.text_commentCount);
        posterNameView = (TextView) findViewById(R.id.text_posterName);
        posterAvatarView = (CircleImageView) findViewById(R.id.civ_posterAvatar);
        createdAtView = (TextView) findViewById(R.id.text_createdAt);
        subjectView = (TextView) findViewById(R.id.text_subject);
        contentView = (TextView) findViewById(R.id.text_content);
        addressView = (TextView) findViewById(R.id.text_address);

        imagesRowOne = (LinearLayout) findViewById(R.id.linearlayout_scene_images_row_one);
        imagesRowTwo = (LinearLayout) findViewById(R.id.linearlayout_scene_images_row_two);
    }


    /**
     * Ignores a null post, so a missing cache entry leaves the views as inflated until loadScene
     * delivers.
     */
    public void bindScene(final AtScenePost post) {
        if (post != null) {
            this.scenePost = post;
            posterNameView.setText(post.getPosterInfo().getName());
            // Any gender other than exactly "female", including null, gets the male icon.
            if ("female".equals(post.getPosterInfo().getGender())) {
                posterNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_female, 0);
            } else {
                posterNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_male, 0);
            }
            // The creation timestamp is turned into display text by the scene logic's
            // getSceneName, not by date formatting here.
            createdAtView.setText(CyneFenApplication.getInstance().getLogicHelper().getAtSceneLogic().getSceneName(post.getCreatedAt()));
            subjectView.setText(post.getSubject());
            subjectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the subject opens the list of people at this scene, filtered by this
                    // post's pid and subject.
                    Intent toPeopleAtThisSceneActivity = new Intent(AtSceneActivity.this, PeopleAtThisSceneActivity.class);
                    toPeopleAtThisSceneActivity.putExtra("filterPid", post.getPid());
                    toPeopleAtThisSceneActivity.putExtra("filterSceneSubject", post.getSubject());
                    startActivity(toPeopleAtThisSceneActivity);
                }
            });
            if (!TextUtils.isEmpty(post.getContent())) {
                contentView.setText(post.getContent());
                contentView.setVisibility(View.VISIBLE);
            } else
                contentView.setVisibility(View.GONE);

            commentCount = post.getCommentCount();
            // The count text shows the post's comment count. loadComments writes commentCount
            // into it again once comments arrive.
            commentCountView.setText(String.format(getString(R.string.total_comments), commentCount));

            addressView.setText(post.getAddressName());

            PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(post.getPosterInfo().getPortraitSmall())).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(posterAvatarView);
            posterAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toMyProfileActivity = new Intent(AtSceneActivity.this, CenterActivity.class);
                    toMyProfileActivity.putExtra("extra_owner_uid", post.getPosterInfo().getUid());
                    startActivity(toMyProfileActivity);
                }
            });

            // Images fill fixed slots. Row one's child i takes image i, and row two's child i
            // takes image i + 4. Example with 6 images: row two's first two slots show images 4
            // and 5, and the rest of its slots are cleared.
            if (post.getImages() != null && post.getImages().size() > 0) {
                boolean rowOneShown = false;
                for (int i = 0; i < imagesRowOne.getChildCount(); i++) {
                    SceneImageItemView sceneImageItemView = (SceneImageItemView) imagesRowOne.getChildAt(i);
                    if (i < post.getImages().size()) {
                        sceneImageItemView.setItem(post.getImages().get(i));
                        sceneImageItemView.setVisibility(View.VISIBLE);
                        rowOneShown = true;
                    } else {
                        sceneImageItemView.setItem(null);
                        // Unused slots become INVISIBLE rather than GONE, so the filled slots keep
                        // their positions within the row.
                        sceneImageItemView.setVisibility(View.INVISIBLE);
                    }
                }
                boolean rowTwoShown = false;
                for (int i = 0; i < imagesRowTwo.getChildCount(); i++) {
                    SceneImageItemView sceneImageItemView = (SceneImageItemView) imagesRowTwo.getChildAt(i);
                    if ((i + 4) < post.getImages().size()) {
                        sceneImageItemView.setItem(post.getImages().get(i + 4));
                        sceneImageItemView.setVisibility(View.VISIBLE);
                        rowTwoShown = true;
                    } else {
                        sceneImageItemView.setItem(null);
                        sceneImageItemView.setVisibility(View.INVISIBLE);
                    }
                }
                // A row is collapsed entirely when none of its slots received an image.
                if (rowOneShown)
                    imagesRowOne.setVisibility(View.VISIBLE);
                else
                    imagesRowOne.setVisibility(View.GONE);

                if (rowTwoShown)
                    imagesRowTwo.setVisibility(View.VISIBLE);
                else
                    imagesRowTwo.setVisibility(View.GONE);
            } else {
                imagesRowOne.setVisibility(View.GONE);
                imagesRowTwo.setVisibility(View.GONE);
            }


            // Also installs the like click listener, so it runs on every bind, including the
            // server refresh.
            setLikedState(post.isLiked());
        }
    }

    /**
     * Swaps in the list, redraws through the footer adapter, and, when updateEventBus is true,
     * announces the new size to other screens.
     */
    private void updateComments(List<AtSceneComment> comments, boolean updateEventBus) {
        this.comments = comments;
        commentAdapter.setComments(this.comments);
        footerAdapter.notifyDataSetChanged();
        // The footer turns into the end marker (image instead of progress) when paging has ended
        // or the list holds fewer than 25 comments. Example: 12 cached comments show the end
        // marker at once.
        if (!hasMoreComments || comments.size() < 25L) {
            footerAdapter.showFooter();
            footerProgress.setVisibility(View.GONE);
            footerImage.setVisibility(View.VISIBLE);
        }
        // Only the comment-screen return passes true; server page loads do not broadcast from
        // here.
        if (updateEventBus)
            EventBus.getDefault().post(new CommentChangedEvent(postId, this.comments.size()));

        // The list size is read two lines above, so the null check here never sees a null list.
        if (this.comments == null || this.comments.size() == 0)
            sceneNoCommentView.setVisibility(View.VISIBLE);
        else
            sceneNoCommentView.setVisibility(View.GONE);
    }

    /**
     * Hides the post, the comment list, the send button and the toolbar extras, leaving only the
     * deleted view.
     */
    private void showDeletedState() {
        sceneDeletedView.setVisibility(View.VISIBLE);
        sceneInfoLayout.setVisibility(View.GONE);
        sceneCommentLayout.setVisibility(View.GONE);
        commentsRecyclerView.setVisibility(View.GONE);
        commentSendButton.setVisibility(View.GONE);

        toolbarContainer.setVisibility(View.GONE);
    }

    /**
     * Besides showing the deleted state, it tells the scene logic to recount posts and broadcasts
     * a DeleteSceneEvent carrying the "delteSceneSuccess" state for other screens.
     */
    final void onSceneDeleted() {
        showDeletedState();
        atSceneLogic.countPosts(postId);
        EventBus.getDefault().post(new DeleteSceneEvent(postId, "delteSceneSuccess"));
    }

    private String buildSceneUrl() {
        String urlFormat = ApiUrlHelper.formatApiUrl("/scene/%s.json", postId);
        //加入请求参数
        Map<String, String> params = new HashMap<String, String>();
        User loginUser = userLogic.getUser();
        // Request time in milliseconds, sent as "at" and included in the signature.
        Long requestTime = new DateTime().getMillis();
        String resolution = DensityHelper.getDensityName();
        params.put("uid", loginUser.getUid());
        params.put("at", requestTime.toString());
        params.put("resolution", resolution);

        // The signature is computed over uid, at and resolution with the user's token. It has to
        // come after every other parameter is in the map, and sig itself is not part of the signed
        // set.
        params.put("sig", ApiSigurnatureHelper.sign(params, userLogic.getToken()));

        // The query carries exactly the signed values plus sig, so the server can recompute the
        // signature from the URL.
        Uri.Builder uriBuilder = Uri.parse(urlFormat).buildUpon();
        uriBuilder.appendQueryParameter("at", params.get("at"));
        uriBuilder.appendQueryParameter("uid", params.get("uid"));
        uriBuilder.appendQueryParameter("resolution", params.get("resolution"));
        uriBuilder.appendQueryParameter("sig", params.get("sig"));

        return uriBuilder.toString();
    }

    private void loadScene() {
        String url = buildSceneUrl();

        JsonObjectRequestExtend request = new JsonObjectRequestExtend(Request.Method.GET, url, null, new BaseResponseListener<JSONObject>() {

            @Override
            public boolean shouldDeliver() {
                // Delivery is skipped when the header layout reference is null.
                return sceneInfoLayout != null;
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, "query respose : " + jsonObject.toString());
                try {
                    int resultCode = jsonObject.getInt("resultCode");
                    // A resultCode other than 200 only shows the server's failureCause; the cached
                    // view stays as it is.
                    if (resultCode != 200) {// 出错
                        showToast(jsonObject.getString("failureCause"));
                    } else {

                        boolean isDelete = jsonObject.getBoolean("isDelete");
                        if (isDelete) {
                            // A server-side deletion switches to the deleted state and broadcasts
                            // it.
                            onSceneDeleted();
                        } else {
                            AtScenePost post = JobJSONHelper.parseAtScenePost(jsonObject);
                            bindScene(post);
                            // Stores the fresh post so the next visit's findScenePost shows it
                            // without waiting.
                            atSceneLogic.addPost(post);
                            // Broadcasts the server's comment count so other screens showing this
                            // post can update their counts.
                            EventBus.getDefault().post(new CommentChangedEvent(postId, post.getCommentCount()));
                        }
                    }
                } catch (JSONException e) {
                    // A missing or mistyped field stops processing here and is only logged; the
                    // cached view stays.
                    Log.e(TAG, "JsonObjectRequest onResponse error", e);
                }
            }
        }, new BaseErrorResponseListener(this) {

            @Override
            public boolean shouldShowError() {
                return sceneInfoLayout != null;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Log.d(TAG, "onResponse :error");
            }
        });

        CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
    }

    /**
     * The limit argument is not read; the query always asks for 25. The paging token is added only
     * when createdAt is non-null.
     */
    private String buildCommentsUrl(Long createdAt, String cid, Long limit) {
        String urlFormat = ApiUrlHelper.formatApiUrl("/scene/%s/comment.json", postId);
        //加入请求参数
        Map<String, String> params = new HashMap<String, String>();
        User loginUser = userLogic.getUser();
        Long requestTime = new DateTime().getMillis();
        String resolution = DensityHelper.getDensityName();
        params.put("uid", loginUser.getUid());
        params.put("at", requestTime.toString());
        params.put("limit", Long.toString(25L));
        params.put("resolution", resolution);
        params.put("pid", postId);
        if (createdAt != null) {
            // Encodes a "createdAt" cursor from the last comment's time and cid, so the server
            // returns the replies after that comment.
            params.put("batch", PagingHelper.encodePagingToken("createdAt", 0, createdAt, cid));
        }
        params.put("sig", ApiSigurnatureHelper.sign(params, userLogic.getToken()));

        Uri.Builder uriBuilder = Uri.parse(urlFormat).buildUpon();
        uriBuilder.appendQueryParameter("uid", params.get("uid"));
        uriBuilder.appendQueryParameter("at", params.get("at"));
        uriBuilder.appendQueryParameter("limit", params.get("limit"));
        uriBuilder.appendQueryParameter("resolution", params.get("resolution"));
        uriBuilder.appendQueryParameter("pid", params.get("pid"));
        // batch is sent only when it was also signed, keeping the URL parameters and the signed
        // set the same.
        if (createdAt != null) {
            uriBuilder.appendQueryParameter("batch", params.get("batch"));
        }
        uriBuilder.appendQueryParameter("sig", params.get("sig"));

        return uriBuilder.toString();
    }

    private void loadComments(final AtSceneComment comment, final boolean refresh) {
        String url;
        // Page after the given comment, or load the first page when it is null
        if (comment != null)
            url = buildCommentsUrl(comment.getCreatedAt(), comment.getCid(), 25L);
        else
            url = buildCommentsUrl(null, null, 25L);
        // Built here but queued below through a Handler.
        final JsonObjectRequestExtend request = new JsonObjectRequestExtend(Request.Method.GET, url, null, new BaseResponseListener<JSONObject>() {

            @Override
            public boolean shouldDeliver() {
                return commentsRecyclerView != null;
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    Log.d(TAG, "query respose : " + jsonObject.toString());
                    JSONArray repliesArray = jsonObject.getJSONArray("replies");
                    List<AtSceneComment> resultList = new ArrayList<AtSceneComment>();
                    // comment is null for a first-page load (on create or on refresh), so the list
                    // is cleared before the server page is added; for later pages replies are
                    // appended.
                    if (comment == null) {
                        comments.clear();

                    }

                    if (repliesArray.length() > 0) {
                        for (int i = 0; i < repliesArray.length(); i++) {
                            JSONObject jsonComment = repliesArray.getJSONObject(i);
                            AtSceneComment reply = new AtSceneComment();
                            SocialProfile profile = JobJSONHelper.parseSocialProfile(jsonComment.getJSONObject("poster"));
                            // Each reply gets this post's id, because pid is set locally from
                            // postId rather than read from the reply JSON.
                            reply.setPid(postId);
                            reply.setPoster(profile);
                            reply.setCreatedAt(jsonComment.getLong("createdAt"));
                            reply.setContent(jsonComment.getString("content"));
                            reply.setCid(jsonComment.getString("cid"));

                            resultList.add(reply);
                        }
                        // The parsed page is also written to the local store, which onCreate and
                        // onActivityResult read from.
                        getLogicHelper().getAtSceneLogic().addComments(resultList, postId);
                        comments.addAll(resultList);
                    }
                    // A short page means the end: paging stops and updateComments leaves the
                    // footer as the end marker. A full page of 25 hides the footer, which lets the
                    // scroll listener request the next page.
                    if (repliesArray.length() < 25L) {
                        hasMoreComments = false;
                        updateComments(comments, false);
                    } else {
                        updateComments(comments, false);
                        footerAdapter.hideFooter();

                    }

                    // Shows commentCount, the post-level total, not the number of comments loaded
                    // so far.
                    shownCommentCount = commentCount;
                    commentCountView.setText(String.format(getString(R.string.total_comments),
                            shownCommentCount));
                    finishRefreshAnimation();

                } catch (Exception e) {
                    finishRefreshAnimation();
                    Log.e(TAG, "JsonObjectRequest onResponse error", e);
                }
            }
        }, new BaseErrorResponseListener(this) {

            @Override
            public boolean shouldShowError() {
                return commentsRecyclerView != null;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                finishRefreshAnimation();
                Log.d(TAG, "onResponse :error");
            }
        });
        // The request is added to the queue from a Handler message on the main looper, 1 ms later,
        // rather than directly.
        new Handler().postDelayed(new Runnable(){

            @Override
            public void run() {
                CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
            }

        },1);

    }

    /**
     * Starts the rotate animation and notes its start time before reloading the first page; every
     * path of the comment response calls finishRefreshAnimation.
     */
    void refreshComments() {
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        refreshImageView.setImageResource(R.drawable.ic_refresh);
        // Fill-after keeps the rotated frame until the animation is cleared.
        rotate.setFillAfter(true);
        refreshImageView.startAnimation(rotate);
        animStartTime = System.currentTimeMillis();
        loadComments(null, true);
    }

    final void finishRefreshAnimation() {
        // Passes 1000 ms and the recorded start time to the image view, which decides when to
        // clear the spin.
        refreshImageView.clearAnimationDelayed(1000L, animStartTime);
    }

    /**
     * like is the state being requested: true to like, false to cancel. The parameters are signed
     * and sent as the POST body, not in the URL.
     */
    private void likeScene(final String sceneId, final boolean like) {
        String urlFormat = ApiUrlHelper.formatApiUrl("/scene/%s/like.json", sceneId);
        Map<String, String> params = new HashMap<String, String>();
        User loginUser = userLogic.getUser();
        params.put("uid", loginUser.getUid());
        params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
        params.put("like", String.valueOf(like));
        // The signature covers uid, at and like, so all three must be in the map before this call.
        params.put("sig", ApiSigurnatureHelper.sign(params, userLogic.getToken()));

        final JsonObjectPostRequest request = new JsonObjectPostRequest(urlFormat, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int resultCode = jsonObject.getInt("resultCode");
                    if (resultCode != 200) {
                        // A failure that includes the "deleted" key is treated as a deletion when
                        // it is true; when the key is present but false, no toast, event or
                        // animation stop follows.
                        if (jsonObject.has("deleted")) {
                            if (jsonObject.getBoolean("deleted")) {
                                showToast("现场被删除");
                                onSceneDeleted();
                            }
                        } else {
                            // Any other failure reports the server's cause, broadcasts a failure
                            // for the requested state and stops the animation at the unchanged
                            // liked value.
                            showToast(jsonObject.getString("failureCause"));
                            postLikeFailure(sceneId, like);
                            stopLikeAnimation(liked);
                        }
                    } else {
                        // Copies the requested state, then reports the new state and like
                        // count.
                        liked = like;
                        // likeCount comes from the response; a missing field throws into the catch
                        // below, which shows the generic error toast.
                        postLikeSuccess(sceneId,liked,jsonObject.getInt("likeCount"));
                        stopLikeAnimation(liked);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "JsonObjectRequest onResponse error", e);
                    showToast(getString(R.string.unknown_error));
                }
            }
        }, new BaseErrorResponseListener(this) {

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Cancels requests under the same tag used to queue the like request below.
                cancelLoadingDialog("AtScene.dolike");
                postLikeFailure(sceneId, like);
            }
        }, params);


        // The POST is queued 1200 ms after the tap, while the wave animation started by the click
        // is already running.
        new Handler().postDelayed(new Runnable(){

            @Override
            public void run() {
                CyneFenApplication.getInstance().addRequestWithTag(request, "AtScene.dolike");
            }

        },1200);

    }

    private void setLikedState(boolean liked) {
        this.liked = liked;
        if (liked)
            titanic.finish();
        else
            titanic.stop();
        // The listener reads the field liked when tapped, so after a successful toggle the next
        // tap sends the opposite request. Example: liked true plays the wave to the right and
        // sends like=false.
        refreshContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AtSceneActivity.this.liked) {
                    playLikeAnimation(true);
                    likeScene(postId, false);
                } else {
                    playLikeAnimation(false);
                    likeScene(postId, true);
                }
            }
        });
    }

    /**
     * true (taken when cancelling a like) runs the wave to the right, false runs it to the left;
     * both restart it from the start.
     */
    private void playLikeAnimation(boolean direction) {
        if (direction) {
            titanic.directionRight().restart();
            titanic.start();
        } else {
            titanic.directionLeft().restart();
            titanic.start();
        }
    }

    /**
     * Settles the wave on the final state: stopAndFinish for liked, stop for not liked.
     */
    private void stopLikeAnimation(boolean direction){
        if (direction) {
            titanic.stopAndFinish();
        } else {
            titanic.stop();
        }
    }

    /**
     * Failure events always carry a like count of 0; the state string tells whether a like or a
     * cancel failed.
     */
    final void postLikeFailure(String sceneId, boolean likeOrCancelLike) {
        if (likeOrCancelLike)
            EventBus.getDefault().post(new LikeSenceEvent(sceneId, "likeSenceFailure", 0));
        else
            EventBus.getDefault().post(new LikeSenceEvent(sceneId, "cancelLikeSenceFailure",0));
    }

    /**
     * The state strings must match the case labels in onEvent exactly, including the lower-case
     * "l" in "cancellikeSenceSuccess".
     */
    private void postLikeSuccess(String sceneId, boolean likeOrCancelLike,int likeCount) {
        if (likeOrCancelLike)
            EventBus.getDefault().post(new LikeSenceEvent(sceneId, "likeSenceSuccess",likeCount));
        else
            EventBus.getDefault().post(new LikeSenceEvent(sceneId, "cancellikeSenceSuccess",likeCount));
    }

    /**
     * Only events for this activity's post are handled. A switch on String compares with equals,
     * so any other state, such as the failure states, falls through with no action.
     */
    public void onEvent(LikeSenceEvent event) {
        if (event.getScenePid().equals(this.postId)) {
            switch (event.getState()) {
                case "likeSenceSuccess":
                    Log.d("true", "FOLLOW_SUCCESS");
                    final Handler handlerlike = new Handler();
                    handlerlike.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 100);
                    break;
                case "cancellikeSenceSuccess":
                    Log.d("cancle", "CANCELFOLLOW_SUCCESS");
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                    break;
            }
        }
    }

    /**
     * Nothing is shown when post is null. Each platform gets its own title, text and link from
     * string resources, and platforms not matched here keep the defaults set after the callback.
     */
    private void shareScene(final AtScenePost post, File imageFile) {
        if(post != null) {
            OnekeyShare oks = new OnekeyShare();
            final String url = PropertiesUtil.get("app.download.url");
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // Both Weibo variants get text cut to 140 characters plus the address as
                    // location.
                    if (SinaWeibo.NAME.equals(platform.getName())
                            || TencentWeibo.NAME.equals(platform.getName())) {
                        paramsToShare.setText(StringUtils.abbreviate(platform.getContext().getString(R.string.share_scene_content_step_one,
                                post.getSubject(), post.getAddressName(), url), 140));
                        paramsToShare.setAddress(post.getAddressName());
                    }
                    if (Wechat.NAME.equals(platform.getName())
                            || WechatFavorite.NAME.equals(platform.getName())
                            || WechatMoments.NAME.equals(platform.getName())) {
                        paramsToShare.setTitle(String.format(platform.getContext().getString(R.string.share_wx_title), post.getSubject()));
                        paramsToShare.setText(String.format(platform.getContext().getString(R.string.share_wx_text), post.getAddressName()));
                    }
                    if (QQ.NAME.equals(platform.getName())) {
                        paramsToShare.setTitle(String.format(platform.getContext().getString(R.string.share_qq_title), post.getSubject()));
                        paramsToShare.setText(String.format(platform.getContext().getString(R.string.share_qq_text), post.getAddressName()));
                        paramsToShare.setTitleUrl(url);
                    }
                    if (QZone.NAME.equals(platform.getName())) {
                        paramsToShare.setTitle(String.format(platform.getContext().getString(R.string.share_qzone_subject), post.getSubject()));
                        paramsToShare.setTitleUrl(url);
                        paramsToShare.setText(String.format(platform.getContext().getString(R.string.share_qzone_content), post.getSubject(), post.getAddressName()));
                        paramsToShare.setSite(platform.getContext().getString(R.string.share_qzone_site));
                        paramsToShare.setSiteUrl(url);
                    }
                    if (Email.NAME.equals(platform.getName())) {
                        paramsToShare.setTitle(String.format(platform.getContext().getString(R.string.share_subject_email), post.getSubject()));
                        paramsToShare.setText(String.format(platform.getContext().getString(R.string.share_content_email), post.getSubject(), post.getAddressName(), url));
                        // Email and Renren share with no image path, overriding the image set on
                        // oks below.
                        paramsToShare.setImagePath(null);
                    }
                    if (Renren.NAME.equals(platform.getName())) {
                        paramsToShare.setTitle(String.format(platform.getContext().getString(R.string.share_renren_subject), post.getSubject()));
                        String contentTwoStep = String.format(platform.getContext().getString(R.string.share_renren_content), post.getSubject(), post.getAddressName(), url);
                        paramsToShare.setComment(contentTwoStep);
                        paramsToShare.setText(contentTwoStep);
                        paramsToShare.setImagePath(null);
                        paramsToShare.setTitleUrl(url);

                    }
                }

            });
            // Default text and link for platforms the callback does not customise.
            oks.setText(getString(R.string.share_renren_content, post.getSubject(), post.getAddressName(), url));
            oks.setUrl(url);


            // Without a downloaded image the default scene share image path is used.
            if (imageFile == null)
                oks.setImagePath(ShareHelper.getDefaultSceneSharePath());
            else
                oks.setImagePath(imageFile.getAbsolutePath());

            oks.setSilent(false);

            oks.show(this);
        }
    }

    /**
     * A post without images, or a null post, goes straight to shareScene; otherwise the first
     * image is downloaded first.
     */
    final void share(final AtScenePost post) {
        if (post == null || post.getImages() == null || post.getImages().size() == 0)
            shareScene(post, null);
        else {
            // Every share writes the same file in the cache directory, so an earlier image is
            // overwritten.
            final File file = new File(ScreenUtils.getCacheDirectory(this), "share.jpg");
            new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        // Picasso's blocking get() is called from doInBackground, off the main
                        // thread, and the bitmap is saved as a JPEG at quality 100.
                        FileUtils.saveBitmap(PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(post.getImages().get(0).getThumbNailForList())).get(), file, Bitmap.CompressFormat.JPEG, 100);
                    } catch (Exception e) {
                        Log.e(TAG, "error occurs saving photo. ", e);
                        return false;
                    }
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean succ) {
                    super.onPostExecute(succ);
                    if (succ)
                        shareScene(post, file);
                    else
                        shareScene(post, null);
                }
            }.execute();
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is offset by one when indexing comments, so position 1 maps to the first
        // comment.
        if (id >= 0) {
            Intent toComment = new Intent(this, CommentSceneActivity.class);
            toComment.putExtra("extra_comment_to_post", postId);
            toComment.putExtra("extra_content", comments.get(position - 1).getContent());
            toComment.putExtra("extra_owner_name", comments.get(position - 1).getPoster().getName());
            // The shared request code 0 routes the result to onActivityResult, and the flag makes
            // onResume apply the return transition.
            returningFromComment = true;
            startActivityForResult(toComment, 0);
        }
    }

    /**
     * Opens the comment screen with the tapped comment's text and author name.
     */
    @Override
    public void onCardClick(AtSceneComment comment) {
        Intent toComment = new Intent(this, CommentSceneActivity.class);
        toComment.putExtra("extra_comment_to_post", postId);
        toComment.putExtra("extra_content", comment.getContent());
        toComment.putExtra("extra_owner_name", comment.getPoster().getName());
        returningFromComment = true;
        startActivityForResult(toComment, 0);
    }

    /**
     * Same launch as a card click but without extras for a quoted comment, so the comment is
     * posted to the scene itself.
     */
    void openCommentScene() {
        Intent toComment = new Intent(this, CommentSceneActivity.class);
        toComment.putExtra("extra_comment_to_post", postId);
        returningFromComment = true;
        startActivityForResult(toComment, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (RESULT_OK == resultCode) {
                // The comment screen's result is read from the local store rather than fetched
                // again. The shown total and commentCount become the stored list size, and
                // updateComments broadcasts it.
                List<AtSceneComment> resultList = atSceneLogic.getComments(postId);
                commentCountView.setText(String.format(getString(R.string.total_comments), resultList.size()));
                commentCount = resultList.size();
                updateComments(resultList, true);
            } else if (233 == resultCode) {
                onSceneDeleted();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // The transition override runs before super.onResume, and only on the first resume after a
        // comment-screen launch.
        if (returningFromComment) {
            overridePendingTransition(R.anim.scroll_in_top, R.anim.scroll_out_bottom);
            returningFromComment = false;
        }
        super.onResume();
        // The page label built from postName must match the one in onPause so the start and end
        // are paired.
        StatService.onPageStart(this, String.format(getString(R.string.pv_string_holder_scene), postName));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, String.format(getString(R.string.pv_string_holder_scene), postName));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
