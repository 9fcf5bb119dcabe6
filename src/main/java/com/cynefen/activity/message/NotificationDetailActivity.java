/*
 * Shows one stored notification in full. onCreate looks it up in the local database by the
 * "notificationId" extra and calls loadDetail, which sends a signed GET request. On success, the
 * response is written into the same Notification object, which is marked read and up to date and
 * saved. showFragment then adds the fragment that matches the notification's maker code, passing
 * the notification in its arguments.
 */
package com.cynefen.activity.message;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.constants.NotificationType;
import com.cynefen.dto.Notification;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.StringRequest;

import org.json.JSONObject;
import org.joda.time.DateTime;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class NotificationDetailActivity extends BaseActivity {


    /**
     * Set in onCreate and updated in place by the response handler; stays null when the database
     * lookup finds nothing or fails.
     */
    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        String notificationId = getIntent().getStringExtra("notificationId");
        if (notificationId == null) {
            // A missing extra stops the activity at once, before any database query.
            throw new IllegalArgumentException("notification id must not be null.");
        }
        try {
            notification = getLogicHelper().getNotificationDBLogic().findNotification(notificationId);
            // After a recreation such as rotation, the fragment manager restores the earlier
            // fragment into notification_content, so this check avoids a second request and a
            // duplicate fragment.
            if (notification != null && getSupportFragmentManager().findFragmentById(R.id.notification_content) == null) {
                loadDetail(notification);
            }
        } catch (SQLException e) {
            // On a database error nothing is loaded and only the toolbar is set up.
            Log.e(TAG, "notification not found in db");
        }
        setupToolbar(R.string.text_notification_detail_title);
    }

    private void loadDetail(final Notification notification) {
        // The notification id fills the %s, so an id of 42 gives the path /message/42.json.
        String detailUrl = ApiUrlHelper.formatApiUrl("/message/%s.json", notification.getId());
        // the timestamp and user id are signed with the user's private key
        Map<String, String> params = new HashMap<>();
        // The at value is the current time in epoch milliseconds, written as a decimal string.
        params.put("at", new DateTime().getMillis() + "");
        String privateKey = getLogicHelper().getUserLogic().getToken();
        params.put("uid", getLogicHelper().getUserLogic().getUser().getUid());
        // The signature is computed while the map holds only at and uid and is added afterwards,
        // so sig is not part of its own signed input.
        params.put("sig", ApiSigurnatureHelper.sign(params, privateKey));
        Uri.Builder uriBuilder = Uri.parse(detailUrl).buildUpon();
        uriBuilder.appendQueryParameter("at", params.get("at"));
        uriBuilder.appendQueryParameter("uid", params.get("uid"));
        uriBuilder.appendQueryParameter("sig", params.get("sig"));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, uriBuilder.toString(), new BaseResponseListener<String>() {
            @Override
            public boolean shouldDeliver() {
                return true;
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject systemMessageJsonObject = new JSONObject(response);
                    // The detail fields come from the response's systemMessage object and are
                    // written into the activity's existing notification rather than into a new
                    // one.
                    JobJSONHelper.fillNotification(systemMessageJsonObject.getJSONObject("systemMessage"), NotificationDetailActivity.this.notification);
                    NotificationDetailActivity.this.notification.setRead(true);
                    NotificationDetailActivity.this.notification.setHasLatestDetail(true);
                    getLogicHelper().getNotificationDBLogic().saveNotification(NotificationDetailActivity.this.notification);
                    // This parameter is the same object as the field, because onCreate passes the
                    // field to loadDetail.
                    showFragment(notification);
                } catch (Exception e) {
                    Log.e(TAG, "StringRequest onResponse error", e);
                }

            }
        }, new BaseErrorResponseListener(this) {
            @Override
            public boolean shouldShowError() {
                return true;
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
            }
        });
        CyneFenApplication.getInstance().addRequestWithTag(stringRequest, requestTag);
    }

    private void showFragment(Notification notification) {
        Fragment fragment = null;
        // The two group codes share the team message fragment. A code that matches none of the
        // five branches leaves fragment null, and nothing is added.
        if (notification.getMakerCode() == NotificationType.GROUP_BE_AT.getCode() ||
                notification.getMakerCode() == NotificationType.GROUP_BE_REPLIED.getCode()) {
            fragment = new NotificationDetailActivity$TeamMessageFragment();
        } else if (notification.getMakerCode() == NotificationType.TEACHER_RECOMMEND.getCode()) {
            fragment = new NotificationDetailActivity$TeacherRecommendFragment();
        } else if (notification.getMakerCode() == NotificationType.RESUME_CONTEST.getCode()) {
            fragment = new NotificationDetailActivity$ResumeContestFragment();
        } else if (notification.getMakerCode() == NotificationType.SYSTEM_MESSAGE.getCode()) {
            fragment = new NotificationDetailActivity$SystemMessageFragment();
        } else if (notification.getMakerCode() == NotificationType.APPLY_PROGRESS.getCode()) {
            fragment = new NotificationDetailActivity$ApplyProgressFragment();
        }
        if (fragment != null) {
            Bundle fragmentArguments = new Bundle();
            // This key must match the "notification" key that getNotification reads in the base
            // fragment.
            fragmentArguments.putSerializable("notification", notification);
            fragment.setArguments(fragmentArguments);
            getSupportFragmentManager().beginTransaction().add(R.id.notification_content, fragment).commit();
        }

    }

    static final String TAG = NotificationDetailActivity.class.getSimpleName();

    private static final String requestTag = TAG;
}
