/*
 * An abstract list screen of scene posts that switches between two lists: the main feed, and a
 * filter list scoped to one post's pid. Each list has its own footer-wrapped adapter, and
 * currentAdapter and currentPosts point at whichever is shown. Pages come from signed GET URLs
 * built from the subclass's base URL and filter params. They are parsed on an AsyncTask, then
 * prepended on refresh or appended on load-more. Like toggles mark both adapters pending and send
 * a delayed POST. Results travel as EventBus LikeSenceEvents, which this fragment also receives to
 * update both lists. EventBus lives from onCreateView to onDestroyView, and the location listener
 * from onResume to onPause.
 */
package com.cynefen.fragment.scene.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.mycenter.CenterActivity;
import com.cynefen.activity.scene.AtSceneActivity;
import com.cynefen.adapter.SceneAdapter;
import com.cynefen.adapter.SceneAdapter$OnCardItemClickListener;
import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.event.CommentChangedEvent;
import com.cynefen.event.DeleteSceneEvent;
import com.cynefen.event.LikeSenceEvent;
import com.cynefen.fragment.BackKeyPressedInterceptor;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.DensityHelper;
import com.cynefen.helper.PagingHelper;
import com.cynefen.helper.ScrollableHelper;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.http.JsonObjectRequestExtend;
import com.cynefen.logic.AtSceneLogic;
import com.cynefen.logic.UserLogic;
import com.cynefen.widget.RecyclerFooterAdapter;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseScenesFragment extends RecyclerFragment implements
        SceneAdapter$OnCardItemClickListener, BackKeyPressedInterceptor {
    private Unbinder unbinder;

    /**
     * Both tags hold the same string. requestTag marks every page and like request, so clearScenes
     * can cancel them together.
     */
    static final String logTag = BaseScenesFragment.class.getSimpleName();
    static final String requestTag = BaseScenesFragment.class.getSimpleName();

    View noResultView;

    View scenesContainer;

    View filterContainer;

    TextView filterTextView;

    /**
     * One adapter per list, each wrapping a SceneAdapter around its own backing list; both get
     * pending marks on like toggles.
     */
    RecyclerFooterAdapter mainAdapter;
    RecyclerFooterAdapter filterAdapter;
    /**
     * currentAdapter and currentPosts are always reassigned together: in initRecyclerView,
     * showMainList and showFilterList.
     */
    protected RecyclerFooterAdapter currentAdapter;
    List<AtScenePost> currentPosts;
    /**
     * Holds the latest parse task so onDestroyView can cancel it.
     */
    AsyncTask<JSONObject, Void, List<AtScenePost>> requestTask;
    /**
     * Set false when a load-more page returns fewer than 10 posts; the shown code never sets it
     * back to true.
     */
    boolean hasMore = true;
    protected String filterPid;
    /**
     * Null means no page has been requested yet, which makes loadInitialScenes request the first
     * page.
     */
    protected DateTime lastRequestTime;
    private List<AtScenePost> mainPosts = new ArrayList<>();
    private boolean allowLike = true;
    private List<AtScenePost> filterPosts = new ArrayList<>();
    /**
     * Both logic objects are fetched once, when the fragment is constructed.
     */
    AtSceneLogic atSceneLogic = getLogicHelper().getAtSceneLogic();
    private UserLogic userLogic = getLogicHelper().getUserLogic();
    LocationClient locationClient;
    private BaseScenesFragment$OnScrollDistanceListener scrollDistanceListener;
    private boolean noResultEnabled = true;
    /**
     * Set by onFilterClick and cleared by cancelFilter; the location listener acts only while it
     * is non-null.
     */
    AtScenePost selectedPost;
    private BaseScenesFragment$LocationListener locationListener;
    View locationStatusView;

    public abstract Map<String, String> getFilterParams();

    public abstract String getBaseUrl();

    public abstract boolean isCreatorMode();

    public abstract boolean hasEmptyView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is inflated and bound here before super.onCreateView runs, so the super call
        // sees it ready.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The client comes from the application, so options set here apply to that shared
        // instance: high accuracy, GPS on, bd09ll coordinates and a 3000 ms scan span.
        locationClient = CyneFenApplication.getInstance().getLocationClient();
        locationListener = new BaseScenesFragment$LocationListener(this);
        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setOpenGps(true);
        mOption.setCoorType("bd09ll");
        mOption.setScanSpan(3000);
        locationClient.setLocOption(mOption);
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onCreateView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Subclasses with an empty view hide its icon and get the scene-specific image and text.
        if (hasEmptyView()) {
            ImageView iconIv = (ImageView) rootView.findViewById(R.id.icon_iv);
            iconIv.setVisibility(View.GONE);
            setupNoResultView();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only an activity implementing the interface is kept; any other leaves the field null.
        if (activity instanceof BaseScenesFragment$OnScrollDistanceListener) {
            scrollDistanceListener = (BaseScenesFragment$OnScrollDistanceListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        scrollDistanceListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapters must exist before the scroll listener and before the first
        // request, because requestScenes casts both adapters.
        initRecyclerView();
        setListeners();
        onViewsReady();
        loadInitialScenes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // This pairs with the registration in onCreateView, so a recreated view registers again.
        EventBus.getDefault().unregister(this);
        if (null != requestTask) {
            // With cancel(false), a parse already running finishes in the background, but
            // AsyncTask then skips onPostExecute, so appendScenes never touches the torn-down
            // view.
            requestTask.cancel(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached only while resumed; onPause also stops the client, so no fix
        // arrives while paused.
        locationClient.registerLocationListener(locationListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        locationClient.stop();
        locationClient.unRegisterLocationListener(locationListener);
    }

    private void setupNoResultView() {
        ImageView locationIv = (ImageView) emptyView.findViewById(R.id.location_iv);
        TextView no_result_tv = (TextView) emptyView.findViewById(R.id.no_result_tv);
        locationIv.setImageResource(R.drawable.bg_scene_empty);
        ViewGroup.LayoutParams layoutParams = locationIv.getLayoutParams();
        // LayoutParams sizes are raw pixels, so the image is 440 px square at every density.
        layoutParams.height = 440;
        layoutParams.width = 440;
        locationIv.setLayoutParams(layoutParams);
        // Creator mode gets the no-published-scenes text; other modes get the nothing-within-range
        // text.
        if (isCreatorMode()) {
            no_result_tv.setText(R.string.no_published_scene);
        } else {
            no_result_tv.setText(R.string.no_scene_within_range);
        }
    }

    protected int getLayoutResId() {
        return R.layout.fragment_scene_list;
    }

    private void onViewsReady() {

    }

    protected void loadInitialScenes() {
        // On first load, an empty list shows the empty view, the request time is stamped, and the
        // first page is requested with both isRefresh and isLocal set. Otherwise ensureViews runs
        // on the posts already held, with no request.
        if (lastRequestTime == null) {
            if (mainPosts.size() == 0) {
                showEmptyView();
            }
            lastRequestTime = new DateTime();
            requestScenes(filterPid, null, true, true);
        } else {
            ensureViews();
        }

    }

    protected void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new ScenesRefreshListener(this));

        recyclerView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // allowLike is read here, so setAllowLike takes effect only if called before the view is
        // created. Creator mode always disables likes and passes an extra true flag.
        if (!isCreatorMode()) {
            mainAdapter = new RecyclerFooterAdapter(new SceneAdapter(getActivity(), mainPosts, this, allowLike));
        } else {
            mainAdapter = new RecyclerFooterAdapter(new SceneAdapter(getActivity(), mainPosts, this, false, true));
        }
        // The filter adapter ignores creator mode and always uses allowLike.
        filterAdapter = new RecyclerFooterAdapter(new SceneAdapter(getActivity(), filterPosts, this, allowLike));
        // Each adapter gets its own inflated footer, because one view instance can have only one
        // parent.
        filterAdapter.setFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.cell_loading, recyclerView, false));
        mainAdapter.setFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.cell_loading, recyclerView, false));
        currentAdapter = mainAdapter;
        currentPosts = mainPosts;
        recyclerView.setAdapter(currentAdapter);
    }

    /**
     * The newest post (index 0) anchors the refresh; with an empty list no anchor is sent, so the
     * first page is requested instead.
     */
    protected void refreshScenes() {
        lastRequestTime = new DateTime();
        AtScenePost post = null;
        if (!isListEmpty()) {
            post = currentPosts.get(0);
        }
        requestScenes(filterPid, post, true, false);
    }

    /**
     * The oldest post anchors the next page. With an empty list nothing is requested, but
     * lastRequestTime is still stamped.
     */
    protected void loadMoreScenes() {
        lastRequestTime = new DateTime();
        if (currentPosts != null && currentPosts.size() > 0) {
            AtScenePost post = currentPosts.get(currentPosts.size() - 1);
            requestScenes(filterPid, post, false, false);
        }
    }

    /**
     * Pending like marks are cleared on both adapters before each page request. The page size of
     * 10 sent here is the same 10 that appendScenes checks to detect the last page.
     */
    protected synchronized void requestScenes(String categoryId, final AtScenePost post, final boolean isRefresh, final boolean isLocal) {
        refresh(isLocal);
        ((SceneAdapter) mainAdapter.getAdapter()).clearPending();
        ((SceneAdapter) filterAdapter.getAdapter()).clearPending();
        String sceneRequestUrl = null;
        if (post != null) {
            sceneRequestUrl = buildScenesUrl(categoryId, post.getCreatedAt(), post.getPid(), isRefresh, 10L);
        } else {
            // Without an anchor, the batch token is left out entirely, and isRefresh stays null,
            // which is safe because buildScenesUrl reads it only when createdAt is set.
            sceneRequestUrl = buildScenesUrl(categoryId, null, null, null, 10L);
        }
        // The error listener keeps every argument so a retry can replay the exact same request.
        JsonObjectRequestExtend jsonObjectRequest = new JsonObjectRequestExtend(
                Request.Method.GET, sceneRequestUrl, null,
                new ScenesPageListener(this, isRefresh),
                new ScenesPageErrorListener(this, getActivity(), categoryId, post, isRefresh, isLocal)

        );
        CyneFenApplication.getInstance().addRequestWithTag(jsonObjectRequest, requestTag);
    }

    /**
     * Every query value is first put in params, the map is signed with the user's token, and then
     * each value is read back from params into the URL. This way the query carries exactly what
     * was signed, and the token itself is never sent.
     */
    protected String buildScenesUrl(String categoryId, Long createdAt, String excludePid, Boolean isRefresh, Long limit) {
        String requestUrl = getBaseUrl();
        Map<String, String> params = new HashMap<>();
        if (createdAt != null) {
            // The paging token's second argument is 0 for load-more and 1 for refresh. isRefresh
            // must be non-null whenever createdAt is, or unboxing throws.
            if (!isRefresh) {
                params.put("batch", PagingHelper.encodePagingToken("createdAt", 0, createdAt, excludePid));
            } else {
                params.put("batch", PagingHelper.encodePagingToken("createdAt", 1, createdAt, excludePid));
            }
        }
        params.put("limit", limit.toString());
        // at is the current epoch time in milliseconds and is part of the signed set.
        long at = new DateTime().getMillis();
        params.put("at", Long.valueOf(at).toString());
        String token = userLogic.getToken();
        String uid = userLogic.getUser().getUid();
        params.put("uid", uid);
        params.put("resolution", DensityHelper.getDensityName());
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("pid", categoryId);
        }
        // Filter params are added last, so a filter key equal to a base key, such as limit,
        // replaces that value in the signed map.
        Map<String, String> filterParams = getFilterParams();
        if (filterParams != null) {
            for (String filterKey : filterParams.keySet()) {
                params.put(filterKey, filterParams.get(filterKey));
            }
        }
        String sig = ApiSigurnatureHelper.sign(params, token);
        params.put("sig", sig);
        Uri.Builder uriBuilder = Uri.parse(requestUrl).buildUpon();
        uriBuilder.appendQueryParameter("limit", params.get("limit"));
        uriBuilder.appendQueryParameter("at", params.get("at"));
        if (createdAt != null) {
            uriBuilder.appendQueryParameter("batch", params.get("batch"));
        }
        uriBuilder.appendQueryParameter("uid", params.get("uid"));
        uriBuilder.appendQueryParameter("resolution", params.get("resolution"));
        if (!TextUtils.isEmpty(categoryId)) {
            uriBuilder.appendQueryParameter("pid", params.get("pid"));
        }
        if (filterParams != null) {
            for (String filterKey : filterParams.keySet()) {
                uriBuilder.appendQueryParameter(filterKey, params.get(filterKey));
            }
        }
        uriBuilder.appendQueryParameter("sig", params.get("sig"));
        return uriBuilder.toString();
    }

    @Override
    public void onFilterClick(final String pid) {
        //开启筛选，开始请求
        filterContainer.setVisibility(View.VISIBLE);
        // Only the main list is searched. If no main post has this pid, the filter container stays
        // visible, but nothing else changes.
        for (AtScenePost post : mainPosts) {
            if (post.getPid().equals(pid)) {
                selectedPost = post;
                filterTextView.setText(post.getSubject());
                this.filterPid = pid;
                // The filter list is cleared and swapped in before the request, so the first
                // filtered page lands in filterPosts.
                showFilterList();
                requestScenes(filterPid, null, true, true);
                break;
            }
        }

    }

    @Override
    public void like(final String pid, int position) {
        //执行点赞操作
        ((SceneAdapter) mainAdapter.getAdapter()).markPending(pid);
        ((SceneAdapter) filterAdapter.getAdapter()).markPending(pid);
        // The position refers to the shown adapter; the redraw shows the pending state before the
        // request goes out.
        currentAdapter.notifyItemChanged(position);
        requestLike(pid, true);
    }

    @Override
    public void unlike(String pid, int position) {
        //取消点赞
        ((SceneAdapter) mainAdapter.getAdapter()).markPending(pid);
        ((SceneAdapter) filterAdapter.getAdapter()).markPending(pid);
        currentAdapter.notifyItemChanged(position);
        requestLike(pid, false);
    }

    @Override
    public void onAvatarClick(final String ownerUid) {
        //打开创建者个人中心
        Intent intent = new Intent(getActivity(), CenterActivity.class);
        intent.putExtra("extra_owner_uid", ownerUid);
        startActivity(intent);
    }

    /**
     * The detail screen opens 500 ms later, from the main thread's looper.
     */
    @Override
    public void onCommentClick(final String scenePid, final boolean like, final String subject) {
        // OpenSceneTask is a TimerTask, but here it runs only as a Runnable posted to the Handler.
        new Handler().postDelayed(new OpenSceneTask(this, scenePid, like, subject), 500);
    }

    @Override
    public void onCardClick(int position) {

    }

    @Override
    public void onItemClick(final String postId, final boolean like, final String postName) {
        //打开现场
        Intent intent = new Intent(getActivity(), AtSceneActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("post_name", postName);
        startActivity(intent);

    }

    public void cancelFilter() {
        // Clearing the selection makes the location listener ignore any later fix.
        selectedPost = null;
        filterContainer.setVisibility(View.GONE);
        filterPid = null;
        filterPosts.clear();
        showMainList();
        // The main list kept its posts, so the refresh asks only for posts newer than its first
        // one.
        refreshScenes();
    }

    private void showMainList() {
        currentAdapter = mainAdapter;
        currentPosts = mainPosts;
        // Passing true removes and recycles the old adapter's views before the new adapter binds.
        recyclerView.swapAdapter(currentAdapter, true);
        currentAdapter.notifyDataSetChanged();
    }

    private void showFilterList() {
        filterPosts.clear();
        currentAdapter = filterAdapter;
        currentPosts = filterPosts;
        recyclerView.swapAdapter(currentAdapter, true);
        currentAdapter.notifyDataSetChanged();
    }

    protected void clearScenes() {
        // This cancels every queued request with the tag, pages and likes alike. A like request
        // still inside its 1200 ms delay is queued afterwards and is not affected.
        CyneFenApplication.getInstance().cancelAll((Object) requestTag);
        showLoadError();
        mainPosts.clear();
        filterPosts.clear();
        currentAdapter.notifyDataSetChanged();
    }

    private void requestLike(String requestPid, final boolean like) {

        final String scenePid = requestPid;
        // The request is a POST to the scene's like endpoint with uid, at and like, signed with
        // the user's token the same way as page requests.
        String requestUrl = ApiUrlHelper.formatApiUrl("/scene/%s/like.json", scenePid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", userLogic.getUser().getUid());
        long at = new DateTime().getMillis();
        params.put("at", Long.valueOf(at).toString());
        params.put("like", String.valueOf(like));
        String sig = ApiSigurnatureHelper.sign(params, userLogic.getToken());
        params.put("sig", sig);
        final JsonObjectPostRequest jsonObjectRequest = new JsonObjectPostRequest(
                requestUrl, new LikeResponseListener(this, scenePid, like),
                new LikeErrorListener(this, getActivity(), scenePid, like), params);

        // The built request is queued 1200 ms later on the calling thread's looper; until then,
        // the post stays marked pending.
        new Handler().postDelayed(new QueueLikeRequestTask(this, jsonObjectRequest), 1200);


    }

    // Entry points for the like request listeners, which live outside this class.
    static void notifyLikeFailure(BaseScenesFragment fragment, String scenePid, boolean like) {
        fragment.postLikeFailure(scenePid, like);
    }

    static void notifyLikeSuccess(BaseScenesFragment fragment, String scenePid, boolean like, int likeCount) {
        fragment.postLikeSuccess(scenePid, like, likeCount);
    }

    private void postLikeFailure(String scenePid, boolean like) {
        // Failure states have no case in onEvent, so a failure only causes the adapter redraw
        // there.
        if (like) {
            EventBus.getDefault().post(new LikeSenceEvent(scenePid, "likeSenceFailure", 0));
        } else {
            EventBus.getDefault().post(new LikeSenceEvent(scenePid, "cancelLikeSenceFailure", 0));
        }
    }

    private void postLikeSuccess(String scenePid, boolean like, int likeCount) {
        // The success state strings must match onEvent's case labels character for character,
        // including the lowercase l in the cancel state.
        if (like) {
            EventBus.getDefault().post(new LikeSenceEvent(scenePid, "likeSenceSuccess", likeCount));
        } else {
            EventBus.getDefault().post(new LikeSenceEvent(scenePid, "cancellikeSenceSuccess", likeCount));
        }
    }

    public void onEvent(LikeSenceEvent event) {
        // The first post with a matching pid in each list is updated, because the same scene can
        // be a separate object in both lists.
        for (AtScenePost mainPost : mainPosts) {
            if (event.getScenePid().equals(mainPost.getPid())) {
                Log.d(logTag, "" + event.getLikeCount());
                switch (event.getState()) {
                    case "likeSenceSuccess":
                        mainPost.setLikeCount(event.getLikeCount());
                        mainPost.setLiked(true);
                        break;
                    case "cancellikeSenceSuccess":
                        mainPost.setLikeCount(event.getLikeCount());
                        mainPost.setLiked(false);
                        break;
                }
                break;
            }

        }

        for (AtScenePost filterPost : filterPosts) {
            if (event.getScenePid().equals(filterPost.getPid())) {
                switch (event.getState()) {
                    case "likeSenceSuccess":
                        filterPost.setLikeCount(event.getLikeCount());
                        filterPost.setLiked(true);
                        break;
                    case "cancellikeSenceSuccess":
                        filterPost.setLikeCount(event.getLikeCount());
                        filterPost.setLiked(false);
                        break;
                }
                break;
            }

        }

        // The redraw also runs for failure events, so pending marks cleared by the like listeners
        // show up.
        currentAdapter.notifyDataSetChanged();
    }

    public void onEvent(String event) {
        switch (event) {
            case "newScenePosted":
                // With posts, the list scrolls to the top and fetches posts newer than the first
                // one. With none, it requests the first page as on initial load.
                if (currentPosts.size() > 0) {
                    recyclerView.scrollToPosition(0);
                    refreshScenes();
                } else {
                    lastRequestTime = new DateTime();
                    requestScenes(filterPid, null, true, true);
                }
                break;
            case "socialProfileUpdated":
                currentAdapter.notifyDataSetChanged();
                break;
            case "viewPagerScrolledChangedEvent":
                break;
        }
    }

    public void onEvent(DeleteSceneEvent event) {
        // Only the literal state "delteSceneSuccess" removes anything.
        if (event.getState().equals("delteSceneSuccess")) {
            int position = -1;
            for (AtScenePost atScenePost : mainPosts) {
                if (atScenePost.getPid().equals(event.getScenePid())) {
                    // The position is recorded only for the list on screen; removal from the
                    // hidden list needs no notification, because its adapter is not attached.
                    if (currentPosts == mainPosts) {
                        position = mainPosts.indexOf(atScenePost);
                    }
                    mainPosts.remove(atScenePost);
                    break;
                }

            }
            for (AtScenePost atScenePost : filterPosts) {
                if (atScenePost.getPid().equals(event.getScenePid())) {
                    if (currentPosts == filterPosts) {
                        position = filterPosts.indexOf(atScenePost);
                    }
                    filterPosts.remove(atScenePost);
                    break;
                }

            }
            // The position stays -1 when the pid is not in the shown list, and then no
            // notification is sent.
            if (position >= 0) {
                currentAdapter.notifyItemRemoved(position);
            }
            if (currentPosts.size() == 0) {
                // The empty view is shown 500 ms later, posted on the calling thread's looper.
                new Handler().postDelayed(new ShowEmptyViewTask(this), 500);
            }
        }

    }

    public void onEvent(CommentChangedEvent event) {
        // Only the comment count changes, on the first match in each list, followed by one redraw
        // of the shown list.
        for (AtScenePost atScenePost : mainPosts) {
            if (atScenePost.getPid().equals(event.getScenePid())) {
                atScenePost.setCommentCount(event.getCommentCount());
                break;
            }
        }
        for (AtScenePost atScenePost : filterPosts) {
            if (atScenePost.getPid().equals(event.getScenePid())) {
                atScenePost.setCommentCount(event.getCommentCount());
                break;
            }
        }
        currentAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean interceptBackKey() {
        boolean intercepted = false;
        // Back leaves filter mode first; in the main list it returns false, so normal back
        // handling proceeds.
        if (filterPid != null) {
            cancelFilter();
            intercepted = true;
        }
        return intercepted;
    }

    protected void setEmptyViewEnabled(boolean isEnabled) {
        noResultEnabled = isEnabled;
    }

    public void setAllowLike(boolean allowLike) {
        this.allowLike = allowLike;
    }

    @Override
    protected boolean isListEmpty() {
        return currentPosts == null || currentPosts.size() == 0;
    }

    static class ScenesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final BaseScenesFragment fragment;

        ScenesRefreshListener(BaseScenesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.refreshScenes();
        }
    }

    static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        final BaseScenesFragment fragment;

        LoadMoreScrollListener(BaseScenesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Loading starts only when ScrollableHelper agrees for this scroll delta, more pages
            // remain and the list is non-empty. The footer is shown before the request.
            if (ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) fragment.recyclerView.getLayoutManager())
                    && fragment.hasMore && fragment.currentPosts != null && fragment.currentPosts.size() > 0) {
                fragment.currentAdapter.showFooter();
                fragment.loadMoreScenes();
            }
        }
    }

    static class ScenesPageListener extends BaseResponseListener<JSONObject> {
        final BaseScenesFragment fragment;
        final boolean isRefresh;

        ScenesPageListener(BaseScenesFragment fragment, boolean isRefresh) {
            this.fragment = fragment;
            this.isRefresh = isRefresh;
        }

        @Override
        public boolean shouldDeliver() {
            // Responses that arrive while recyclerView is null are not delivered.
            return fragment.recyclerView != null;
        }

        @Override
        public void onResponse(JSONObject response) {
            // Parsing runs off the main thread. The task is stored on the fragment so
            // onDestroyView can cancel it.
            fragment.requestTask = new ScenesPageParser(this);
            fragment.requestTask.execute(new JSONObject[]{response});
        }
    }

    static class ScenesPageParser extends AsyncTask<JSONObject, Void, List<AtScenePost>> {
        final ScenesPageListener listener;

        ScenesPageParser(ScenesPageListener listener) {
            this.listener = listener;
        }

        @Override
        protected List<AtScenePost> doInBackground(JSONObject... params) {
            return parseScenes(params);
        }

        @Override
        protected void onPostExecute(List<AtScenePost> posts) {
            appendScenes(posts);
        }

        /**
         * Each entry of the "posts" array is parsed and also handed to atSceneLogic on the
         * background thread. A JSONException keeps the posts parsed before it, but those are not
         * passed to atSceneLogic.
         */
        protected List<AtScenePost> parseScenes(JSONObject... params) {
            List<AtScenePost> posts = new ArrayList<>();
            try {
                JSONArray jsonArray = params[0].getJSONArray("posts");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        posts.add(JobJSONHelper.parseAtScenePost(jsonArray.getJSONObject(i)));
                    }
                    Log.d(BaseScenesFragment.logTag, "json parse finished");
                    listener.fragment.atSceneLogic.addPosts(posts);
                }
            } catch (JSONException e) {
                Log.e(BaseScenesFragment.logTag, "JsonObjectRequest onResponse error", e);
            }
            return posts;
        }

        protected void appendScenes(List<AtScenePost> posts) {
            // AsyncTask's own onPostExecute does nothing, so this call has no effect on the
            // result.
            super.onPostExecute(posts);
            if (listener.fragment.recyclerView != null) {
                if (posts.size() > 0) {
                    // currentPosts is read when the response arrives, not when the request was
                    // made. Refresh puts newer posts at the top, and load-more adds older posts at
                    // the bottom.
                    if (listener.isRefresh) {
                        listener.fragment.currentPosts.addAll(0, posts);
                    } else {
                        listener.fragment.currentPosts.addAll(posts);
                    }
                    listener.fragment.currentAdapter.notifyDataSetChanged();
                }
                // Only a short load-more page ends paging: 7 posts on load-more set hasMore to
                // false, while 7 on refresh leave it unchanged.
                if (posts.size() < 10L && !listener.isRefresh) {
                    listener.fragment.hasMore = false;
                }
                listener.fragment.setLoadMoreEnabled(listener.fragment.isListEmpty());
            }
        }
    }

    static class ScenesPageErrorListener extends BaseErrorResponseListener {
        final BaseScenesFragment fragment;
        final String categoryId;
        final AtScenePost post;
        final boolean isRefresh;
        final boolean isLocal;

        ScenesPageErrorListener(BaseScenesFragment fragment, Context context, String categoryId, AtScenePost post,
                boolean isRefresh, boolean isLocal) {
            super(context);
            this.fragment = fragment;
            this.categoryId = categoryId;
            this.post = post;
            this.isRefresh = isRefresh;
            this.isLocal = isLocal;
        }

        @Override
        public boolean shouldShowError() {
            return fragment.recyclerView != null;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The snackbar's retry action replays the failed request. Its second argument says
            // whether the shown list is empty.
            fragment.showSnackbar(VolleyErrorHelper.getErrorMessage(error, fragment.getActivity()),
                    fragment.isListEmpty(), new RetryClickListener(this));
        }
    }

    static class RetryClickListener implements ActionClickListener {
        final ScenesPageErrorListener listener;

        RetryClickListener(ScenesPageErrorListener listener) {
            this.listener = listener;
        }

        @Override
        public void onActionClicked(Snackbar snackbar) {
            // The same category, anchor post, direction and isLocal flag are reused, so a retry
            // fetches the same page.
            listener.fragment.requestScenes(listener.categoryId, listener.post, listener.isRefresh, listener.isLocal);
        }
    }

    /**
     * Fires once, 500 ms after onCommentClick, on the main thread.
     */
    static class OpenSceneTask extends TimerTask {
        final BaseScenesFragment fragment;
        final String scenePid;
        final boolean like;
        final String subject;

        OpenSceneTask(BaseScenesFragment fragment, String scenePid, boolean like, String subject) {
            this.fragment = fragment;
            this.scenePid = scenePid;
            this.like = like;
            this.subject = subject;
        }

        @Override
        public void run() {
            fragment.onItemClick(scenePid, like, subject);
        }
    }

    static class LikeResponseListener implements Response.Listener<JSONObject> {
        final BaseScenesFragment fragment;
        final String scenePid;
        final boolean like;

        LikeResponseListener(BaseScenesFragment fragment, String scenePid, boolean like) {
            this.fragment = fragment;
            this.scenePid = scenePid;
            this.like = like;
        }

        @Override
        public void onResponse(JSONObject response) {
            ((SceneAdapter) fragment.mainAdapter.getAdapter()).unmarkPending(scenePid);
            ((SceneAdapter) fragment.filterAdapter.getAdapter()).unmarkPending(scenePid);
            // Pending marks are already cleared on both adapters, whatever the response contains.
            try {
                int resultCode = response.getInt("resultCode");
                // Any resultCode other than 200 is treated as a failure.
                if (resultCode != 200) {
                    // When "deleted" is present, a dialog is shown only if it is true, and no
                    // failure event is posted. Without it, failureCause is shown and a failure
                    // event follows.
                    if (response.has("deleted")) {
                        boolean deleted = response.getBoolean("deleted");
                        if (deleted) {
                            fragment.showErrorDialog("该现场已被删除");
                        }
                    } else {
                        String failureCause = response.getString("failureCause");
                        fragment.showErrorDialog(failureCause);
                        BaseScenesFragment.notifyLikeFailure(fragment, scenePid, like);
                    }
                } else {
                    // On success, the server's likeCount is passed on in the event rather than
                    // counted locally.
                    int likeCount = response.getInt("likeCount");
                    BaseScenesFragment.notifyLikeSuccess(fragment, scenePid, like, likeCount);
                }
            } catch (Exception e) {
                Log.e(BaseScenesFragment.logTag, "JsonObjectRequest onResponse error", e);
                fragment.showErrorDialog(e.toString());
            }
        }
    }

    static class LikeErrorListener extends BaseErrorResponseListener {
        final BaseScenesFragment fragment;
        final String scenePid;
        final boolean like;

        LikeErrorListener(BaseScenesFragment fragment, Context context, String scenePid, boolean like) {
            super(context);
            this.fragment = fragment;
            this.scenePid = scenePid;
            this.like = like;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // After the base error handling, pending marks are cleared on both adapters, and a
            // failure event is posted.
            super.onErrorResponse(error);
            ((SceneAdapter) fragment.mainAdapter.getAdapter()).unmarkPending(scenePid);
            ((SceneAdapter) fragment.filterAdapter.getAdapter()).unmarkPending(scenePid);
            BaseScenesFragment.notifyLikeFailure(fragment, scenePid, like);
        }
    }

    static class QueueLikeRequestTask implements Runnable {
        final BaseScenesFragment fragment;
        final JsonObjectPostRequest jsonObjectRequest;

        QueueLikeRequestTask(BaseScenesFragment fragment, JsonObjectPostRequest jsonObjectRequest) {
            this.fragment = fragment;
            this.jsonObjectRequest = jsonObjectRequest;
        }

        @Override
        public void run() {
            // The same tag as page requests lets clearScenes cancel a queued like.
            CyneFenApplication.getInstance().addRequestWithTag(jsonObjectRequest, BaseScenesFragment.requestTag);
        }
    }

    static class ShowEmptyViewTask implements Runnable {
        final BaseScenesFragment fragment;

        ShowEmptyViewTask(BaseScenesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.showEmptyView();
        }
    }

}
