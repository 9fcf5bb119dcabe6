/*
 * Shows the user's notification list from a local database and keeps it in step with the server.
 * When the view is created, the stored list is shown and a request is queued. ResponseListener
 * writes the results to the database and reloads the list, and ErrorListener offers a retry.
 * RefreshListener asks for newer items and ScrollListener for older ones, all through
 * loadNotifications. Those helpers read and replace the package-visible fields notifications,
 * adapter, footerAdapter, notificationDBLogic and httpClient. EventBus events update read,
 * favorite and applied state in place, and a click marks an item read and opens a screen chosen by
 * its maker code.
 */
package com.cynefen.fragment.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.activity.message.NotificationDetailActivity;
import com.cynefen.activity.mycenter.CenterActivity;
import com.cynefen.activity.scene.AtSceneActivity;
import com.cynefen.adapter.NotificationAdapter;
import com.cynefen.adapter.NotificationAdapter$OnItemClickListener;
import com.cynefen.constants.NotificationType;
import com.cynefen.dto.Notification;
import com.cynefen.event.FavoriteEvent;
import com.cynefen.event.NewNotificationMessageEvent;
import com.cynefen.event.ResumeApplyEvent;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.PagingHelper;
import com.cynefen.helper.UserAgentHelper;
import com.cynefen.http.StringRequest;
import com.cynefen.logic.NotificationDBLogic;
import com.cynefen.logic.UserLogic;
import com.cynefen.utils.ParamsBuilder;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.widget.RecyclerFooterAdapter;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class NotificationFragment extends RecyclerFragment
    implements NotificationAdapter$OnItemClickListener {

    static final String TAG = NotificationFragment.class.getSimpleName();
    private static final String requestTag = TAG;
    private static final String detailRequestTag = TAG + "_DETAIL";
    /**
     * Sent as the limit parameter, so each request asks for at most 50 notifications.
     */
    private static final Long pageSize = 50l;
    /**
     * These are the maker types this list requests and accepts from push events. GROUP_BE_AT and
     * GROUP_BE_REPLIED are handled on click but are not in this array.
     */
    private static NotificationType[] messageTypes = new NotificationType[] {
            NotificationType.SOCIAL_BE_FOLLOWED, NotificationType.SCENE_BE_REPLIED,
            NotificationType.SCENE_BE_AT, NotificationType.APPLY_PROGRESS,
            NotificationType.TEACHER_RECOMMEND, NotificationType.RESUME_CONTEST,
            NotificationType.SYSTEM_MESSAGE };
    /**
     * Built once by joining the string form of each type with commas, and sent as the makers
     * parameter.
     */
    private static String messageTypeCodes = TextUtils.join(",", messageTypes);

    NotificationDBLogic notificationDBLogic;
    NotificationAdapter adapter;
    /**
     * ResponseListener replaces this list after each successful load and hands the new list to the
     * adapter through setNotifications.
     */
    List<Notification> notifications;

    private UserLogic userLogic;

    /**
     * The shared application client, used by FetchTask for the detail call in onItemClick.
     */
    OkHttpClient httpClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_swipe_recycler, container, false);
        userLogic = getLogicHelper().getUserLogic();
        notificationDBLogic = getLogicHelper().getNotificationDBLogic();
        // onCreateView can run again on the same instance, while this registration lasts until
        // onDestroy. EventBus refuses to register the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        httpClient = CyneFenApplication.getInstance().getOkHttpClient();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        try {
            // Local data is shown first so the list is filled before the network answers. A
            // database failure leaves an empty list rather than null, so the adapter and the
            // checks below always get a list.
            notifications = notificationDBLogic.getNotifications();
        } catch (SQLException e) {
            notifications = new ArrayList<>();
        }
        
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView
                .addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.shape_list_divider, 1, false, false));

        adapter = new NotificationAdapter(getActivity(), notifications);
        adapter.setOnItemClickListener(this);

        // The footer adapter wraps the notification adapter so a footer view can be shown below
        // the rows while a scroll load runs.
        footerAdapter = new RecyclerFooterAdapter(adapter);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_footer, recyclerView, false);
        footerAdapter.setFooterView(footerView);
        recyclerView.setAdapter(footerAdapter);

        recyclerView.setOnScrollListener(new ScrollListener(this));

        // The first load anchors on the newest stored item with refresh true, which asks for items
        // newer than it. With an empty database the anchor is null and the first page is
        // requested.
        loadNotifications(getFirstNotification(), true, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels queued requests that carry the detail tag once the view is gone.
        CyneFenApplication.getInstance().cancelAll(detailRequestTag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here to match the once-per-instance registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The single entry point for the first load, pull-to-refresh, scroll paging and retry.
     * notification is the paging anchor, refresh picks the direction (1 in the token when true, 0
     * when false), and loadMore decides whether showLoading is called. ErrorListener receives the
     * same arguments, so a retry repeats this exact request.
     */
    void loadNotifications(Notification notification, boolean refresh, boolean loadMore) {
        refresh(loadMore);

        String requestUrl;
        if (notification != null) {
            requestUrl = buildRequestUrl(notification.getUpdateAt(), notification.getId(), refresh,
                    pageSize);
        } else {
            // With no anchor, no batch token is added, so the server returns its first page.
            requestUrl = buildRequestUrl(null, null, null, pageSize);
        }

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, requestUrl,
                new ResponseListener(this, refresh),
                new ErrorListener(this, getActivity(), notification, refresh, loadMore));

        if (loadMore) {
            showLoading();
        }
        // The time is recorded before the request is queued, so it marks when the request was
        // sent, not when it was answered.
        lastRefreshTime = System.currentTimeMillis();
        CyneFenApplication.getInstance().addRequestWithTag(stringRequest, requestTag);
    }

    /**
     * Builds the signed list URL. For example, an anchor with updateAt 1000, id "a" and asc true
     * yields a batch token encoded from ("updateAt", 1, 1000, "a"), while asc false encodes 0 in
     * its place. If updateAt is null, asc is never read, which is why loadNotifications can pass
     * null for it.
     */
    private String buildRequestUrl(Long updateAt, String id, Boolean asc, Long pageSize) {
        String url = ApiUrlHelper.buildApiUrl("/message.json");
        ParamsBuilder paramsBuilder = new ParamsBuilder().setUrl(url);
        if (updateAt != null) {
            if (!asc)
                paramsBuilder.param("batch",
                        PagingHelper.encodePagingToken("updateAt", 0, updateAt, id));
            else
                paramsBuilder.param("batch",
                        PagingHelper.encodePagingToken("updateAt", 1, updateAt, id));
        }
        paramsBuilder.timestamp().uid().resolution()
                .param("limit", pageSize.toString())
                .param("makers", messageTypeCodes).signed();
        return paramsBuilder.build();
    }

    /**
     * Marks every unread notification read and saves each one. A failed save is logged and the
     * loop goes on, so that item's stored state can differ from the in-memory list.
     */
    public void onEvent(String event) {
        if ("mark_all_notifications_read".equals(event)) {
            for (Notification notification : notifications) {
                if (!notification.isRead()) {
                    notification.setRead(true);
                    try {
                        notificationDBLogic.saveNotification(notification);
                    } catch (Exception e) {
                        Log.e(TAG, "failed to save notification on event MARK_ALL_NOTIFICATIONS_READ", e);
                    }
                }
            }
            // Both adapters are notified because the footer adapter wraps this adapter and is the
            // one set on the recyclerView.
            adapter.notifyDataSetChanged();
            footerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the list is null or empty, which makes loadNotifications request the first
     * page.
     */
    private Notification getFirstNotification() {
        return notifications != null && notifications.size() > 0 ? notifications.get(0) : null;
    }

    /**
     * A pushed notification is put at the top only if its maker code matches one of messageTypes;
     * all other pushes are ignored. It is added in memory only.
     */
    public void onEvent(NewNotificationMessageEvent event) {
        for (NotificationType messageType : messageTypes) {
            if (messageType.getCode() == event.getNotification().getMakerCode()) {
                notifications.add(0, event.getNotification());
                adapter.notifyDataSetChanged();
                footerAdapter.notifyDataSetChanged();
                break;
            }
        }

    }


    /**
     * Sets the favorite flag on the first notification whose job id matches, then saves it. The
     * loop stops after that match even when the event type is neither of the two handled cases.
     */
    public void onEvent(FavoriteEvent event) {
        for (Notification notification : notifications) {
            if (notification.getJob() != null
                    && event.getJobId().equals(notification.getJob().getId())) {
                switch (event.getType()) {
                    case "favorSuccess":
                        notification.getJob().setFavorite(true);
                        // sync with db
                        try {
                            notificationDBLogic.saveNotification(notification);
                        } catch (Exception e) {
                            Log.e(TAG, "failed to saveNotification ", e);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case "cancelFavorSuccess":
                        notification.getJob().setFavorite(false);
                        // sync with db
                        try {
                            notificationDBLogic.saveNotification(notification);
                        } catch (Exception e) {
                            Log.e(TAG, "failed to saveNotification ", e);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
            }
        }
    }

    /**
     * When the event type is resumeApplySuccess, marks the job applied on the first matching
     * notification. The change stays in memory, and the list is redrawn.
     */
    public void onEvent(ResumeApplyEvent event) {
        for (Notification notification : notifications) {
            if (notification.getJob() != null
                    && event.getJobId().equals(notification.getJob().getId())
                    && event.getType().equals("resumeApplySuccess")) {
                notification.getJob().setApplied(true);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }


    @Override
    public void onItemClick(int position) {
        Notification notification = notifications.get(position);
        // Only an item that was unread lowers the unread count, so tapping the same item twice
        // subtracts just one.
        if (!notification.isRead()) {
            notification.setRead(true);
            notification.setHasLatestDetail(true);
            // Notifies the adapter set on the recyclerView, which is the footer adapter, for this
            // one position.
            recyclerView.getAdapter().notifyItemChanged(position);
            try {
                getLogicHelper().getNotificationDBLogic().saveNotification(notification);
            } catch (Exception e) {
                Log.e(TAG, "failed to save notification.", e);
            }
            MessageCountRetriever.getInstance().addUnreadSystemMessageCount(-1L);
            // This string event tells other subscribers that the unread count changed locally.
            EventBus.getDefault().post("unreadMessageCountChanged");
        }

        String messageUrl = ApiUrlHelper.formatApiUrl("/message/%s.json", notification.getId());

        // fetching the detail marks the message as read on the server
        Map<String, String> param = new HashMap<>();
        // at is the current time in milliseconds. at and uid are signed with the user's token, and
        // all three values are then added to the URL as query parameters.
        long at = new DateTime().getMillis();
        param.put("at", Long.valueOf(at).toString());
        String token = getLogicHelper().getUserLogic().getToken();
        param.put("uid", getLogicHelper().getUserLogic().getUser().getUid());
        param.put("sig", ApiSigurnatureHelper.sign(param, token));
        Uri uri = Uri.parse(messageUrl);
        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder.appendQueryParameter("at", param.get("at"));
        uriBuilder.appendQueryParameter("uid", param.get("uid"));
        uriBuilder.appendQueryParameter("sig", param.get("sig"));

        String url = uriBuilder.toString();
        Request request = new Request.Builder().header("User-Agent", UserAgentHelper.getUserAgent()).url(url).build();
        // The request runs off the main thread and its result is ignored, so the navigation below
        // does not wait for it.
        new FetchTask(this, request).execute();

        // Scene replies and mentions open the scene post, a follow opens the follower's profile,
        // and the remaining listed codes open the detail screen by id. Any other maker code opens
        // nothing.
        if (notification.getMakerCode() == NotificationType.SCENE_BE_REPLIED.getCode()
                || notification.getMakerCode() == NotificationType.SCENE_BE_AT.getCode()) {
            Intent intent = new Intent(getActivity(), AtSceneActivity.class);
            intent.putExtra("post_id", notification.getPostId());
            intent.putExtra("post_name", notification.getPostTitle());
            startActivity(intent);
        } else if (notification.getMakerCode() == NotificationType.SOCIAL_BE_FOLLOWED.getCode()) {
            Intent intent = new Intent(getActivity(), CenterActivity.class);
            intent.putExtra("extra_owner_uid", notification.getSocialId());
            startActivity(intent);
        } else if (notification.getMakerCode() == NotificationType.GROUP_BE_AT.getCode()
                || notification.getMakerCode() == NotificationType.GROUP_BE_REPLIED.getCode()
                || notification.getMakerCode() == NotificationType.TEACHER_RECOMMEND.getCode()
                || notification.getMakerCode() == NotificationType.RESUME_CONTEST.getCode()
                || notification.getMakerCode() == NotificationType.SYSTEM_MESSAGE.getCode()
                || notification.getMakerCode() == NotificationType.APPLY_PROGRESS.getCode()) {
            Intent intent = new Intent(getActivity(), NotificationDetailActivity.class);
            intent.putExtra("notificationId", notification.getId());
            startActivity(intent);
        }

    }

    @Override
    public void onAvatarClick(int position) {
        Notification notification = notifications.get(position);
        // A tap on the avatar opens the profile only when the notification has a social id.
        if (!TextUtils.isEmpty(notification.getSocialId())) {
            Intent intent = new Intent(getActivity(), CenterActivity.class);
            intent.putExtra("extra_owner_uid", notification.getSocialId());
            startActivity(intent);
        }
    }

    @Override
    protected boolean isListEmpty() {
        // A null list counts as empty, so RefreshListener and ErrorListener can call this before
        // any list is loaded.
        return notifications == null || notifications.size() == 0;
    }

    /**
     * Shows only the message, through the hosting activity, which must be a BaseActivity for the
     * cast to succeed. The indefinite flag and the action listener are not used here.
     */
    @Override
    protected void showSnackbarNow(String message, boolean indefinite, ActionClickListener listener) {
        ((BaseActivity)getActivity()).showMessage(message);
    }
}
