/*
 * Shows a paged, pull-to-refresh list of users for the owner uid taken from the fragment
 * arguments. Subclasses supply the endpoint, the backing list, the empty text and how a newly
 * followed user is added. onViewCreated wires the adapters and scroll listener and starts the
 * first load. loadFollows sends a signed GET built by buildFollowUrl and merges the 'followed'
 * array into the list kept by CenterLogic. Follow toggles go through like(), which posts a success
 * event on EventBus before the POST and a failure event if it fails; onEvent applies both, while
 * hasMore and loadingMore gate load-more paging.
 */
package com.cynefen.fragment.mycenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.mycenter.CenterActivity;
import com.cynefen.adapter.FollowListAdapter;
import com.cynefen.dto.MyFollow;
import com.cynefen.event.FollowResultEvent;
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
import com.cynefen.logic.CenterLogic;
import com.cynefen.logic.UserLogic;
import com.cynefen.widget.RecyclerFooterAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the card callbacks of FollowListAdapter: like() for follow toggles and
 * onCenterClick() for opening a user's center.
 */
public abstract class BaseScenePersonFragment extends RecyclerFragment implements FollowListAdapter.OnCardItemClickListener {
    private Unbinder unbinder;

    static final String TAG = BaseScenePersonFragment.class.getSimpleName();

    /**
     * Every list and follow request is queued under this tag via addRequestWithTag, so all
     * subclasses share one tag.
     */
    private static final String REQUEST_TAG = BaseScenePersonFragment.class.getSimpleName();

    protected RecyclerFooterAdapter footerAdapter;
    private UserLogic userLogic;

    /**
     * Uid whose list is shown, read from the 'extra_owner_uid' argument; compared with the
     * logged-in user for the empty text and in onCenterClick.
     */
    private String ownerUid;
    /**
     * Initialized at construction; loadFollows writes the merged list back through it with
     * setFollows.
     */
    CenterLogic centerLogic = getLogicHelper().getCenterLogic();
    /**
     * Backing list for the adapter, obtained from getFollowList(); it is mutated in place (clear,
     * addAll, setFollow), so the adapter sees changes after notifyDataSetChanged.
     */
    List<MyFollow> follows;
    // 加载更多数设置
    boolean hasMore = true;
    /**
     * True while a load-more request is in flight; set in loadFollows for non-refresh loads and
     * cleared in both listeners, so the scroll listener cannot start a second page at once.
     */
    boolean loadingMore = false;
    FollowListAdapter followAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ownerUid = getArguments().getString("extra_owner_uid");
        unbinder = ButterKnife.bind(this, rootView);
        userLogic = getLogicHelper().getUserLogic();
        // The empty view gets the owner-specific text only when the logged-in user is viewing
        // their own list, i.e. the uids are equal.
        bindHeaderText(emptyView, userLogic.getUser().getUid().equals(ownerUid));
        // The isRegistered check stops a second registration when onCreateView runs again for the
        // same instance; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the adapter is built, since the adapter wraps this same list object.
        follows = getFollowList();
        followAdapter = new FollowListAdapter(follows, this, getActivity(), userLogic.getSocialProfile().getUid());
        // footerAdapter wraps followAdapter to add the loading footer; all change notifications go
        // through footerAdapter.
        footerAdapter = new RecyclerFooterAdapter(followAdapter);
        recyclerView.setAdapter(footerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, recyclerView, false);
        footerAdapter.setFooterView(footerView);
        setupListeners();
        loadingMore = false;
        // First load has no anchor item, so the URL carries no batch token and the reply replaces
        // the list.
        loadFollows(null, true, true);
        // Scroll events are forwarded to the host activity only when both the list and the
        // activity support the observable-scroll interface.
        if (recyclerView instanceof ObservableRecyclerView && getActivity() instanceof ObservableScrollViewCallbacks) {
            ObservableScrollViewCallbacks scrollInterface = (ObservableScrollViewCallbacks) getActivity();
            ((ObservableRecyclerView) recyclerView).setScrollViewCallbacks(scrollInterface);
        }
    }


    /**
     * EventBus calls this for every posted FollowResultEvent, including those posted by like() in
     * this or any other registered instance.
     */
    @SuppressWarnings("unused")
    public void onEvent(FollowResultEvent event) {
        // Failure events undo the flag set earlier by the matching success event: a failed follow
        // sets it back to false, a failed unfollow back to true, for each entry with that uid.
        if (event.getType().equals("cancelFollowFailure") || event.getType().equals("followFailure")) {
            showErrorDialog(getString(R.string.failure_message));
            for (MyFollow follow : follows) {
                if (event.getUid().equals(follow.getProfile().getUid())) {
                    switch (event.getType()) {
                        case "followFailure": {
                            follow.setFollow(false);
                            footerAdapter.notifyDataSetChanged();
                        }
                        break;
                        case "cancelFollowFailure": {
                            follow.setFollow(true);
                            footerAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        } else {
            // Ends true if any entry with the event's uid is in the list, whatever the event type.
            boolean isFollowed = false; //是否操作过关注内容
            for (MyFollow follow : follows) {
                if (event.getUid().equals(follow.getProfile().getUid())) {
                    switch (event.getType()) {
                        case "followSuccess": {
                            follow.setFollow(true);
                            footerAdapter.notifyDataSetChanged();
                            isFollowed = true;
                        }
                        break;
                        case "cancelFollowSuccess": {
                            follow.setFollow(false);
                            footerAdapter.notifyDataSetChanged();
                            isFollowed = true;
                        }
                        break;
                        // Any other event type for a listed uid only marks it as found.
                        default:
                            isFollowed = true;
                    }
                }
            }
            // A followSuccess for a uid not yet listed adds it: a reload from the first page when
            // the event has no MyFollow, otherwise the subclass's appendFollow, which needs no
            // request.
            if (!isFollowed && event.getType().equals("followSuccess")) {
                if (event.getMyFollow() == null) {
                    loadFollows(null, true, true);
                } else {
                    appendFollow(footerAdapter, follows, event.getMyFollow());
                }
            }
        }
    }


    @LayoutRes
    private int getLayoutId() {
        return R.layout.fragment_follows;
    }

    /**
     * Builds the signed GET URL for one page. With updateAt null, only resolution, at, limit, uid
     * (when logged in) and sig are sent. Otherwise a batch token from updateAt and appendUid is
     * added; e.g. anchor updateAt=T, uid=U gives batch=encodePagingToken("createdAt", 0, T, U)
     * with limit=20.
     */
    private String buildFollowUrl(Boolean isRefresh, Long updateAt, String appendUid) {
        String url = getListUrl();
        Map<String, String> map = new HashMap<String, String>();
        if (updateAt != null) {
            if (!isRefresh)
                map.put("batch", PagingHelper.encodePagingToken("createdAt",0, updateAt, appendUid));
            else
                map.put("batch", PagingHelper.encodePagingToken("createdAt",0, updateAt, appendUid));
        }
        map.put("limit", Long.toString(20L));
        // Current time in milliseconds, included in the signed parameters.
        map.put("at", Long.valueOf(new DateTime().getMillis()).toString());
        map.put("resolution", DensityHelper.getDensityName());
        if (userLogic.isLoggedIn()) {
            map.put("uid", userLogic.getUser().getUid());
        }
        // The signature covers every other entry in the map plus the user token, so a parameter
        // sent in the URL must be put in the map before this call; sig itself is added afterwards.
        String sig = ApiSigurnatureHelper.sign(map, userLogic.getToken());
        map.put("sig", sig);
        // Each appended value is read from the signed map, keeping the URL consistent with what
        // was signed.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("resolution", map.get("resolution"));
        builder.appendQueryParameter("at", map.get("at"));
        builder.appendQueryParameter("limit", map.get("limit"));
        if (userLogic.isLoggedIn()) {
            builder.appendQueryParameter("uid", map.get("uid"));
        }

        if (updateAt != null) {
            builder.appendQueryParameter("batch", map.get("batch"));
        }
        builder.appendQueryParameter("sig", map.get("sig"));
        return builder.toString();
    }

    @Override
    protected boolean isListEmpty() {
        // A null list, as before onViewCreated, counts as empty.
        return follows == null || follows.size() == 0;
    }

    /**
     * Loads one page. follow is the paging anchor (null for the first page), isRefresh makes the
     * reply replace the list instead of extending it, and showRefreshing is passed on to
     * refresh().
     */
    private void loadFollows(final MyFollow follow, final boolean isRefresh, final boolean showRefreshing) {
        refresh(showRefreshing);
        if (!isRefresh) {
            loadingMore = true;
        }
        // Clears the adapter's set of uids with a follow request pending, which like() adds to.
        followAdapter.clearUids();
        footerAdapter.notifyDataSetChanged();
        String url = null;
        if (follow != null) {
            url = buildFollowUrl(isRefresh, follow.getUpdateAt(), follow.getProfile().getUid());
        } else {
            // No anchor means no batch parameter; the false passed as isRefresh does not change
            // the URL here.
            url = buildFollowUrl(false, null, null);
        }
        JsonObjectRequestExtend jsonObjectRequest = new JsonObjectRequestExtend(Request.Method.GET, url, null,
                new BaseResponseListener<JSONObject>() {
                    @Override
                    public boolean shouldDeliver() {
                        // Replies arriving after recyclerView is null are not delivered, so they
                        // never touch a view that is gone.
                        return recyclerView != null;
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        if (!isRefresh) {
                            loadingMore = false;
                        }
                        try {
                            if (isRefresh) {
                                // A refresh resets paging so load-more is allowed again.
                                hasMore = true;
                            }
                            JSONArray followedArray = response.getJSONArray("followed");
                            List<MyFollow> newFollows = new ArrayList<MyFollow>();
                            if (followedArray.length() > 0) {
                                newFollows = JobJSONHelper.parseMyFollows(followedArray);
                                // On refresh the page replaces the list; otherwise it is appended
                                // after the item used as the anchor.
                                if (isRefresh) {
                                    follows.clear();
                                }
                                follows.addAll(newFollows);
                                // Stores the merged list in CenterLogic, the same store the
                                // subclasses read in getFollowList().
                                centerLogic.setFollows(follows);
                                footerAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page or reload clears the list; an empty
                                // load-more leaves it unchanged.
                                if (follow == null) {
                                    follows.clear();
                                    footerAdapter.notifyDataSetChanged();
                                }
                                // newFollows is empty in this branch, so this only tests !isRefresh.
                                // Paging stops once a load-more returns nothing, even if the
                                // previous page had fewer than 20.
                                if (newFollows.size() < 20L && !isRefresh) {
                                    hasMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // getJSONArray throws when 'followed' is missing, so such a reply is
                            // only logged and leaves the list unchanged.
                            Log.e(TAG, "JsonObjectRequest onResponse error", e);
                        }
                        setLoadMoreEnabled(isListEmpty());
                    }


                }, new BaseErrorResponseListener(getActivity()) {
            @Override
            public boolean shouldShowError() {
                // Errors are not shown once the list view is gone.
                return recyclerView != null;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Clears the in-flight flag so later scrolling can try load-more again.
                if (!isRefresh) {
                    loadingMore = false;
                }
                // The snackbar action retries with the same follow, isRefresh and showRefreshing.
                showSnackbar(VolleyErrorHelper.getErrorMessage(error, getActivity()),
                        isListEmpty(), new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        loadFollows(follow, isRefresh, showRefreshing);
                    }
                });
            }
        });

        CyneFenApplication.getInstance().addRequestWithTag(jsonObjectRequest, REQUEST_TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the EventBus registration lasts until onDestroy.
        unbinder.unbind();
    }

    protected void setupListeners() {
        // Pull-to-refresh reloads from the first page with showRefreshing false.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFollows();
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more starts only when more pages may exist, none is in flight and
                // ScrollableHelper reports the scroll near the end; the cast relies on the
                // LinearLayoutManager set in onViewCreated.
                if (hasMore && !loadingMore && ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) BaseScenePersonFragment.this.recyclerView.getLayoutManager())
                ) {
                    footerAdapter.showFooter();
                    loadMore();
                }
            }
        });
    }

    protected void reloadFollows() {
        loadFollows(null, true, false);
    }

    /**
     * The last item is the paging anchor; with an empty list no request is made.
     */
    protected void loadMore() {
        if (follows != null && follows.size() > 0) {
            loadFollows(follows.get(follows.size() - 1), false, false);
        }
    }

    @Override
    public void like(final String uid, final boolean isFollow, final MyFollow follow) {
        String url = ApiUrlHelper.formatApiUrl("/social/follow.json", uid);
        Map<String, String> controllerParams = new HashMap<String, String>();
        controllerParams.put("uid", userLogic.getUser().getUid());
        controllerParams.put("followUid", uid);
        controllerParams.put("at", Long.valueOf(new DateTime().getMillis()).toString());
        controllerParams.put("follow", String.valueOf(isFollow));
        // Signed over uid, followUid, at and follow with the user token; sig is then sent with
        // them as POST parameters.
        String sig = ApiSigurnatureHelper.sign(controllerParams, userLogic.getToken());
        controllerParams.put("sig", sig);
        postFollowSuccess(uid, isFollow, follow);
        JsonObjectPostRequest jsonObjectRequest = new JsonObjectPostRequest(url,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        followAdapter.removeUid(uid);
                        footerAdapter.notifyDataSetChanged();
                        try {
                            // A resultCode other than 200 shows the reply's failureCause in a
                            // dialog.
                            int code = response.getInt("resultCode");
                            if (code != 200) {
                                showErrorDialog(response.getString("failureCause"));
                                postFollowFailure(uid, isFollow, follow);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "JsonObjectRequest onResponse error", e);
                            showErrorDialog(e.toString());
                        }
                    }
                }, new BaseErrorResponseListener(getActivity()) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                followAdapter.removeUid(uid);
                footerAdapter.notifyDataSetChanged();
                postFollowFailure(uid, isFollow, follow);
            }
        }, controllerParams
        );
        // Marks the uid pending before queueing; both listeners remove it again.
        followAdapter.addUid(uid);
        footerAdapter.notifyDataSetChanged();
        CyneFenApplication.getInstance().addRequestWithTag(jsonObjectRequest, REQUEST_TAG);
    }

    /**
     * Picks the failure type onEvent reverts: 'followFailure' or 'cancelFollowFailure'. This
     * ownerUid parameter is the followed user's uid, not the field.
     */
    private void postFollowFailure(String ownerUid, boolean isFollow, MyFollow myFollow) {
        if (isFollow) {
            EventBus.getDefault().post(new FollowResultEvent(ownerUid, "followFailure", myFollow));
        } else {
            EventBus.getDefault().post(new FollowResultEvent(ownerUid, "cancelFollowFailure", myFollow));
        }
    }

    /**
     * Picks 'followSuccess' or 'cancelFollowSuccess' from isFollow.
     */
    private void postFollowSuccess(String ownerUid, boolean isFollow, MyFollow myFollow) {
        if (isFollow) {
            EventBus.getDefault().post(new FollowResultEvent(ownerUid, "followSuccess", myFollow));
        } else {
            EventBus.getDefault().post(new FollowResultEvent(ownerUid, "cancelFollowSuccess", myFollow));
        }
    }

    @Override
    public void onCenterClick(String uid, boolean isFollow) {
        Intent intent = new Intent(getActivity(), CenterActivity.class);
        intent.putExtra("extra_owner_uid", uid);
        startActivity(intent);
        if (!userLogic.getUser().getUid().equals(ownerUid)) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets the empty-view text; isMe is true when the viewed owner is the logged-in user.
     */
    protected abstract void bindHeaderText(View headerView, boolean isMe);

    /**
     * Must return a mutable list; it is cleared and extended in place and shared with the adapter.
     */
    abstract List<MyFollow> getFollowList();

    /**
     * Base URL of the list endpoint; buildFollowUrl appends the query string.
     */
    abstract String getListUrl();

    /**
     * Called from onEvent when a followSuccess arrives for a uid not in the list and the event
     * carries a MyFollow.
     */
    abstract void appendFollow(RecyclerFooterAdapter footerAdapter, List<MyFollow> follows, MyFollow newFollow);
}
