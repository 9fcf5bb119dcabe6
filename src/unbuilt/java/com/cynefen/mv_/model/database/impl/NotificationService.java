/*
 * Builds and posts Android notifications and decides when they should be shown, using the
 * application instance and its PreferenceStore. Most checks combine isAppForeground with the
 * application's current activity. showNotification adds vibration and sound only when their
 * preference allows it and no ChatActivity is in front. isConversationMuted clears the mute only
 * for the conversation open in a foreground ChatActivity. hasNotification returns false only for
 * the live id open in a foreground LiveActivity.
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
import com.cynefen.mvp.model.database.NotificationDao;
import com.cynefen.mvp.model.database.PreferenceStore;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.connection.chat.ChatActivity;
import com.cynefen.ui.activity.live.LiveActivity;

public class NotificationService implements NotificationDao {

    /**
     * settings is read once at construction, while the sound and vibration checks fetch the
     * PreferenceStore from the application again on each call.
     */
    private CynefenApplication context;
    private PreferenceStore settings;

    public NotificationService() {
        context = CynefenApplication.getInstance();
        settings = CynefenApplication.getInstance().getAppDataStore().getPreferenceStore();
    }

    /**
     * Sound needs isSyncEnabled, and even then it is dropped while this app is in front showing a
     * ChatActivity, whatever conversation that activity holds.
     */
    private boolean shouldPlaySound() {
        if (!context.getAppDataStore().getPreferenceStore().isSyncEnabled()) {
            return false;
        }
        if (isAppForeground()) {
            BaseActivity activity = context.getActivity().get();
            if (activity != null && activity instanceof ChatActivity) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the same rule as shouldPlaySound, but the gate is isMuted() returning true.
     */
    private boolean shouldVibrate() {
        if (!context.getAppDataStore().getPreferenceStore().isMuted()) {
            return false;
        }
        if (isAppForeground()) {
            BaseActivity activity = context.getActivity().get();
            if (activity != null && activity instanceof ChatActivity) {
                return false;
            }
        }
        return true;
    }

    private boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent running task is asked for; its top activity's package is compared
        // with this app's package.
        ComponentName componentName = activityManager.getRunningTasks(1).get(0).topActivity;
        return componentName.getPackageName().equals(context.getPackageName());
    }

    @Override
    public void showNotification(int id, String title, String content, String progressContent, PendingIntent pIntent, Bitmap largeIcon, int smallIcon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.a(title)
                .b(content)
                .c(progressContent)
                .a(pIntent)
                .setLargeIcon(largeIcon)
                .a(smallIcon)
                .a(true);
        if (shouldVibrate()) {
            // Android reads the pattern as alternating off and on times in milliseconds: wait 0,
            // vibrate 200, pause 10, vibrate 200.
            builder.setVibrate(new long[] {0, 200, 10, 200});
        }
        Notification notification = builder.a();
        if (shouldPlaySound()) {
            // Sound is OR-ed into defaults after the Notification is built, so any default bits
            // already set are kept.
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(id, notification);
    }

    @Override
    public void cancelNotification(int id) {
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(id);
    }

    @Override
    public boolean isNotificationEnabled() {
        // Both isFlagSet and isLoggedIn must hold; either one false turns notifications off.
        return settings.isFlagSet() && settings.isLoggedIn();
    }

    @Override
    public boolean isConversationMuted(Conversation conversation) {
        boolean isMute = false;
        // Unless both flags hold, a conversation is never muted. Example: with both flags set and
        // a foreground ChatActivity holding conversation "42", conversation "42" gives false, and
        // "7" or any other screen gives true.
        if (settings.isFlagSet() && settings.isFirstRun()) {
            BaseActivity activity = context.getActivity().get();
            isMute = !(isAppForeground()
                    && activity != null
                    && activity instanceof ChatActivity
                    && ((ChatActivity) activity).getConversationId().equals(conversation.getId()));
        }
        return isMute;
    }

    @Override
    public boolean hasNotification(String liveId) {
        BaseActivity activity = context.getActivity().get();
        // A null liveId makes the chain false and so always yields true.
        return !(isAppForeground()
                && activity != null
                && activity instanceof LiveActivity
                && liveId != null
                && liveId.equals(((LiveActivity) activity).getLiveId()));
    }
}
