/*
 * Shows and cancels system notifications and decides whether chat and live events should notify.
 * It uses the preference store and the activity the application reports as on top. The chat and
 * live checks suppress a notification when the user is already viewing the same conversation or
 * room in the foreground. showNotification applies the sound and vibration switches, which are
 * also muted while any ChatActivity is in front. Foreground state comes from the package of the
 * top running task.
 */
package com.cynefen.mv_.model.database.impl;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.database.NotificationStore;
import com.cynefen.mv_.model.database.PreferenceStore;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.connection.chat.ChatActivity;
import com.cynefen.ui.activity.live.LiveActivity;

import java.util.List;

public class NotificationHelper implements NotificationStore {

    private CynefenApplication app;
    private PreferenceStore notificationSettings;

    public NotificationHelper() {
        this.app = CynefenApplication.getInstance();
        // Captured once here; isSoundEnabled and isVibrationEnabled instead fetch the preference
        // store again on every call.
        this.notificationSettings = CynefenApplication.getInstance().getLogicHelper().getPreferenceStore();
    }

    @Override
    public void showNotification(final int notificationId, final String contentTitle, final String contentText, final String tickerText, final PendingIntent contentIntent, final Bitmap largeIcon, final int smallIconId) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.app);
        builder.setContentTitle(contentTitle)
                .setContentText(contentText)
                .setTicker(tickerText)
                .setContentIntent(contentIntent)
                .setLargeIcon(largeIcon)
                .setSmallIcon(smallIconId)
                .setAutoCancel(true);

        if (isVibrationEnabled()) {
            // 手机振动
            long[] vibrate = new long[]{0, 200, 10, 200};
            builder.setVibrate(vibrate);
        }

        Notification notification = builder.build();

        if (isSoundEnabled()) {
            // Set on the built Notification, so it must come after build(). OR-ing keeps any
            // defaults that are already set.
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        final NotificationManager nm = (NotificationManager) this.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already shown replaces that notification; cancelNotification
        // takes the same id.
        nm.notify(notificationId, notification);
    }

    @Override
    public void cancelNotification(int notificationId) {
        final NotificationManager nm = (NotificationManager) this.app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
    }

    @Override
    public boolean isSystemNotificationEnabled() {
        return this.notificationSettings.isPushOn() && notificationSettings.isNotificationOn();
    }

    @Override
    public boolean isChatNotificationEnabled(Conversation conversation) {
        if (this.notificationSettings.isPushOn() && notificationSettings.isChatMessageOn()) {
            BaseActivity topActivity = this.app.getBaseActivityRef().get();
            // Suppressed only when the app is in front and the top activity is a ChatActivity
            // showing this conversation. Every other state notifies.
            if (isAppInForeground() && topActivity != null && topActivity instanceof ChatActivity) {
                return ((ChatActivity) topActivity).getConversationId().equals(conversation.getId()) ? false : true;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isLiveNotificationEnabled(String roomId) {
        BaseActivity topActivity = this.app.getBaseActivityRef().get();
        // Unlike the chat check, push switches are not consulted. Only a foreground LiveActivity
        // showing this room returns false, and a null roomId always notifies.
        if (isAppInForeground()) {
            if (topActivity != null && topActivity instanceof LiveActivity) {
                if (roomId != null && roomId.equals(((LiveActivity) topActivity).getCurrentRoomId())) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the single most recent task.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // no running task of this app means it is not in the foreground
        if (tasks.isEmpty()) {
            return false;
        }
        ComponentName topActivity = tasks.get(0).topActivity;
        // True when that task's top activity belongs to this application's package.
        return topActivity.getPackageName().equals(app.getPackageName());
    }

    private boolean isSoundEnabled() {
        if (!this.app.getLogicHelper().getPreferenceStore().isSoundTipOn()) {
            return false;
        } else {
            if (isAppInForeground()) {
                BaseActivity topActivity = this.app.getBaseActivityRef().get();
                // Any ChatActivity in front mutes the sound, whichever conversation it is showing.
                if (topActivity != null && topActivity instanceof ChatActivity) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isVibrationEnabled() {
        if (!this.app.getLogicHelper().getPreferenceStore().isVibrationTipOn()) {
            return false;
        } else {
            if (isAppInForeground()) {
                BaseActivity topActivity = this.app.getBaseActivityRef().get();
                if (topActivity != null && topActivity instanceof ChatActivity) {
                    return false;
                }
            }
        }
        return true;
    }
}
