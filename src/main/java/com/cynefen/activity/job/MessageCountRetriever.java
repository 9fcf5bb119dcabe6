package com.cynefen.activity.job;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.cynefen.CyneFenApplication;
import com.cynefen.dto.Contact;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.StringRequest;

import org.joda.time.DateTime;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The older version's unread counters (chats, system messages, group @-mentions and group replies),
 * kept for the whole process (until log out clears them). The push receiver adds to them, the message screens take
 * them down, and the two request methods sync them; each sync posts "unreadMessageCountSyncronized".
 */
public class MessageCountRetriever {

    private static final String TAG = MessageCountRetriever.class.getSimpleName();

    private static MessageCountRetriever instance;

    private long unreadChatCount;
    private long unreadSystemMessageCount;
    private long unreadGroupBeAtCount;
    private long unreadGroupBeRepliedCount;

    public static synchronized MessageCountRetriever getInstance() {
        if (instance == null) {
            instance = new MessageCountRetriever();
        }
        return instance;
    }

    public synchronized long getUnreadChatCount() {
        return unreadChatCount;
    }

    public synchronized long getUnreadSystemMessageCount() {
        return unreadSystemMessageCount;
    }

    public synchronized long getAtCount() {
        return unreadGroupBeAtCount;
    }

    public synchronized long getRepliedCount() {
        return unreadGroupBeRepliedCount;
    }

    public synchronized long getGroupMessageCount() {
        return unreadGroupBeAtCount + unreadGroupBeRepliedCount;
    }

    public synchronized long getUnreadGroupCount() {
        return getGroupMessageCount();
    }

    public synchronized long getTotalUnreadCount() {
        return unreadChatCount + unreadSystemMessageCount + getGroupMessageCount();
    }

    public synchronized void addUnreadChatCount(long delta) {
        unreadChatCount = Math.max(0L, unreadChatCount + delta);
    }

    public synchronized void addUnreadSystemMessageCount(long delta) {
        unreadSystemMessageCount = Math.max(0L, unreadSystemMessageCount + delta);
    }

    public synchronized void addUnreadGroupBeAtCount(long delta) {
        unreadGroupBeAtCount = Math.max(0L, unreadGroupBeAtCount + delta);
    }

    public synchronized void addUnreadGroupBeRepliedCount(long delta) {
        unreadGroupBeRepliedCount = Math.max(0L, unreadGroupBeRepliedCount + delta);
    }

    public synchronized void setUnreadSystemMessageCount(long count) {
        unreadSystemMessageCount = count;
    }

    /** Log out: the next user's counts start from none. */
    public synchronized void clear() {
        unreadChatCount = unreadSystemMessageCount = unreadGroupBeAtCount = unreadGroupBeRepliedCount = 0L;
    }

    /**
     * Counts the stored contacts that have unread chats.
     */
    public void requestUnreadCount(String uid, String token) {
        try {
            long count = 0;
            for (Contact contact : CyneFenApplication.getInstance().getLogicHelper().getContactLogic().getContacts()) {
                if (contact.hasUnread()) {
                    count++;
                }
            }
            synchronized (this) {
                unreadChatCount = count;
            }
            EventBus.getDefault().post("unreadMessageCountSyncronized");
        } catch (Exception e) {
            Log.e(TAG, "failed to count unread contacts", e);
        }
    }

    /**
     * Reads "unreadSystemMessageCount" from the signed first page of /message.json.
     */
    public void requestSystemMessageCounts(String uid, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("at", new DateTime().getMillis() + "");
        params.put("uid", uid);
        params.put("sig", ApiSigurnatureHelper.sign(params, token));
        Uri.Builder builder = Uri.parse(ApiUrlHelper.buildApiUrl("/message.json")).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        StringRequest request = new StringRequest(Request.Method.GET, builder.toString(), new BaseResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    setUnreadSystemMessageCount(new JSONObject(response).getLong("unreadSystemMessageCount"));
                    EventBus.getDefault().post("unreadMessageCountSyncronized");
                } catch (Exception e) {
                    Log.e(TAG, "unread system message count not in the response", e);
                }
            }
        }, new BaseErrorResponseListener(CyneFenApplication.getInstance()) {
            @Override
            public boolean shouldShowError() {
                // A background sync: a failure leaves the count as it was, without a toast.
                return false;
            }
        });
        CyneFenApplication.getInstance().addRequestWithTag(request, TAG);
    }
}
