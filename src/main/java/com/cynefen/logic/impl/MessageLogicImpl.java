/*
 * Decides whether and how to alert the user about incoming messages, and posts those alerts as
 * Android notifications. The checks read user settings from the application's SettingLogic. They
 * also check whether this app's task is on top and which activity the application reports as
 * current, so alerts stay quieter while the user is already looking at messages. showNotification
 * builds one notification under a fixed id and adds vibration and sound only when their checks
 * pass; cancelNotifications removes it.
 */
package com.cynefen.logic.impl;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.cynefen.CyneFenApplication;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.activity.message.MessageCenterActivity;
import com.cynefen.activity.message.chat.ChatActivity;
import com.cynefen.dto.Contact;
import com.cynefen.logic.MessageLogic;
import com.cynefen.logic.SettingLogic;

public class MessageLogicImpl implements MessageLogic {
    private static final String TAG = MessageLogicImpl.class.getSimpleName();
    /**
     * A single fixed id, so each new notification replaces the one shown before it.
     */
    private static final int NOTIFICATION_ID = 9214;
    /**
     * Taken from the application singleton at construction; it supplies system services, settings
     * and the current activity.
     */
    private CyneFenApplication application;

    public MessageLogicImpl() {
        application = CyneFenApplication.getInstance();
    }

    @Override
    public void showNotification(String title, String content, String detail, PendingIntent pendingIntent, Bitmap largeIcon, int smallIcon) {
        NotificationCompat.Builder notificationCompatBuilder= new NotificationCompat.Builder(application);
        // Auto-cancel dismisses the notification when the user taps it.
        notificationCompatBuilder
                .setContentTitle(title)
                .setContentText(content)
                .setContentInfo(detail)
                .setContentIntent(pendingIntent)
                .setLargeIcon(largeIcon)
                .setSmallIcon(smallIcon)
                .setAutoCancel(true);
        // Android vibrate pattern: wait 0 ms, vibrate 200 ms, pause 10 ms, vibrate 200 ms.
        long[] vibrationPattern = new long[]{
                0, 200, 10, 200
        };
        if (shouldVibrate()) {
            notificationCompatBuilder.setVibrate(vibrationPattern);
        }
        Notification notification = notificationCompatBuilder.build();
        if (shouldPlaySound()) {
            // Sound is OR-ed into the defaults bit flags after build, so it adds to any defaults
            // already set.
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        NotificationManager notificationManager = (NotificationManager)application.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public void cancelNotification(int id) {
        NotificationManager notificationManager = (NotificationManager)application.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    @Override
    public void cancelNotifications() {
        cancelNotification(NOTIFICATION_ID);
    }

    /**
     * 在以下情况下显示Notification.
     * 1. 开启了消息推送提醒和通知声音功能
     * 2. 应用不在前台, 或者当前界面不是消息中心界面
     */
    @Override
    public boolean isNotificationShown() {
        SettingLogic settingLogic = application.getLogicHelper().getSettingLogic();
        if (!settingLogic.isPushEnabled() || !settingLogic.isSoundEnabled()) {
            return false;
        }

        // The reference may yield null, which counts as not being in the message center.
        BaseActivity currentActivity = application.getCurrentActivity().get();
        // True when the app is in the background or the current screen is anything but
        // MessageCenterActivity; a ChatActivity still counts as outside.
        boolean isInNotInConversationAcitvity = !isAppInForeground() || currentActivity == null
                || !(currentActivity instanceof MessageCenterActivity);
        return isInNotInConversationAcitvity;
    }

    /**
     * 在以下情况下返回false.
     * 1. 关闭了消息推送提醒或震动功能
     * 2. 应用在前台且在消息中心界面
     * 3. 应用在前台且在对应联系人的聊天界面
     */
    @Override
    public boolean isContactMuted(Contact contact) {
        SettingLogic settingLogic = application.getLogicHelper().getSettingLogic();
        if (!settingLogic.isPushEnabled() || !settingLogic.isVibrateEnabled()) {
            return false;
        }

        BaseActivity currentActivity = application.getCurrentActivity().get();
        // In the background, or with no current activity, the method returns true.
        if (!isAppInForeground() || currentActivity == null) {
            return true;
        }

        if (currentActivity instanceof MessageCenterActivity) {
            return false;
        }

        // Only a chat with this same contact returns false; getContactId must not be null, since
        // equals is called on it.
        if (currentActivity instanceof ChatActivity &&
                ((ChatActivity)currentActivity).getContactId().equals(contact.getId())) {
            return false;
        }

        return true;
    }

    @Override
    public long getNotificationId() {
        // Sum of the two unread counts, for example 2 unread chats plus 3 unread system messages
        // gives 5.
        return  getMessageCenterCount() + getChatCount();
    }

    private long getMessageCenterCount() {
        // Supplies the unread chat count to getNotificationId.
        return MessageCountRetriever.getInstance().getUnreadChatCount();
    }

    private long getChatCount() {
        // Supplies the unread system message count to getNotificationId.
        return MessageCountRetriever.getInstance().getUnreadSystemMessageCount();
    }

    private boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager)application.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the top activity of the most recent running task, so at least one running
        // task must be returned for get(0).
        return activityManager.getRunningTasks(1).get(0).topActivity.getPackageName().equals(
                application.getPackageName());
    }

    private boolean shouldPlaySound() {
        // Sound is off when the sound tip setting is off, and also in the foreground on the
        // message center or any chat screen. Otherwise it is on, including in the background.
        if (!application.getLogicHelper().getSettingLogic().isSoundTipEnabled()) {
            return false;
        } else if (isAppInForeground()) {
            BaseActivity currentActivity = application.getCurrentActivity().get();
            if (currentActivity != null && (currentActivity instanceof MessageCenterActivity
                    || (currentActivity instanceof ChatActivity))) {
                return false;
            }
        }

        return true;
    }

    private boolean shouldVibrate() {
        // Vibration is gated by the wifi-only setting, then by the same foreground screen checks
        // as sound.
        if (!application.getLogicHelper().getSettingLogic().isWifiOnly()) {
            return false;
        } else if (isAppInForeground()) {
            BaseActivity currentActivity = application.getCurrentActivity().get();
            if (currentActivity != null && (currentActivity instanceof MessageCenterActivity
                    || (currentActivity instanceof ChatActivity))) {
                return false;
            }
        }

        return true;
    }
}
