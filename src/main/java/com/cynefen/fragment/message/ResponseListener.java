/*
 * Handles a successful notification-list response. Parsed notifications are written to the
 * database, and the fragment's list is reloaded from the database and given to the adapter. The
 * global unread count is then replaced by the server's value. Any failure inside the try is logged
 * and skips the remaining steps there. The load-more state is set afterwards in every case.
 */
package com.cynefen.fragment.message;

import android.util.Log;

import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.dto.Notification;
import com.cynefen.helper.PreferenceHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.http.BaseResponseListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ResponseListener extends BaseResponseListener<String> {

    final NotificationFragment fragment;
    final boolean refresh;

    ResponseListener(NotificationFragment fragment, boolean refresh) {
        super();
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public boolean shouldDeliver() {
        // Results are not delivered while the fragment has no recyclerView.
        return fragment.recyclerView != null;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject resultJsonObject = new JSONObject(response);

            JSONArray systemMsgsJsonArray = resultJsonObject.getJSONArray("systemMessages");

            List<Notification> notifications = new ArrayList<>();

            // An empty array leaves the database unchanged, and entries that parse to null are
            // skipped.
            if (systemMsgsJsonArray.length() > 0) {
                for (int index = 0; index < systemMsgsJsonArray.length(); index++) {
                    Notification notification = JobJSONHelper.parseNotification(systemMsgsJsonArray.getJSONObject(index));
                    if (notification != null) {
                        notifications.add(notification);
                    }
                }

                // save
                fragment.notificationDBLogic.replaceNotifications(notifications);
            }

            // After a load of older items, the loading-more preference is cleared. ScrollListener
            // then stops requesting pages until the flag is set again.
            if (!refresh) {
                PreferenceHelper.setMessageCenterNotificationLoadingMore(false);
            }

            // reload from db
            fragment.notifications = fragment.notificationDBLogic.getNotifications();
            fragment.adapter.setNotifications(fragment.notifications);
            fragment.footerAdapter.notifyDataSetChanged();

            // getLong throws if the key is missing, which skips the count update even though the
            // list was already refreshed.
            long unreadSystemMessageCount = resultJsonObject.getLong("unreadSystemMessageCount");
            MessageCountRetriever.getInstance().setUnreadSystemMessageCount(unreadSystemMessageCount);
            EventBus.getDefault().post("unreadMessageCountSyncronized");
        } catch (Exception e) {
            Log.e(NotificationFragment.TAG, "JsonObjectRequest onResponse error", e);
        }

        // Placed outside the try, so it also runs after a failed parse.
        fragment.setLoadMoreEnabled(fragment.isListEmpty());
    }
}
