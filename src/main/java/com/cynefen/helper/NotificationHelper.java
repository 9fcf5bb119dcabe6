/*
 * Turns a pushed Notification or a chat Contact into the parts of a system notification: title,
 * body text, unread summary and the PendingIntent that opens the matching screen. Each builder
 * branches on the notification's maker code, checked against NotificationType, and reads strings
 * through the application context. A code that no branch covers gives a null title and text and
 * the main screen intent.
 */
package com.cynefen.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.activity.group.GroupBeAtActivity;
import com.cynefen.ui.activity.group.MyGroupPostActivity;
import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.activity.message.chat.ChatActivity;
import com.cynefen.constants.NotificationType;
import com.cynefen.dto.Contact;
import com.cynefen.dto.Notification;

public class NotificationHelper {


    /**
     * Social and scene codes are titled with the sender's nickname and group codes with the group
     * title. Resume contests use the company name and teacher recommendations use the teacher's
     * name. System messages and apply progress use their fixed label. Any other code returns null.
     */
    public static String getNotificationTitle(Notification notification) {
        int makerCode = notification.getMakerCode();
        Context context = CyneFenApplication.getInstance().getApplicationContext();
        String ret = null;
        if (NotificationType.isSocialOrSceneCode(makerCode)) {
            ret = notification.getSocialNick();
        } else if (NotificationType.isGroupCode(makerCode)) {
            ret = notification.getGroupTitle();
        } else if (makerCode == NotificationType.SYSTEM_MESSAGE.getCode()) {
            ret = context.getString(NotificationType.SYSTEM_MESSAGE.getLabelRes());
        } else if (makerCode == NotificationType.RESUME_CONTEST.getCode()) {
            ret = notification.getCompanyName();
        } else if (makerCode == NotificationType.APPLY_PROGRESS.getCode()) {
            ret = context.getString(NotificationType.APPLY_PROGRESS.getLabelRes());
        } else if (makerCode == NotificationType.TEACHER_RECOMMEND.getCode()) {
            ret = notification.getTeacherName();
        }
        return ret;
    }

    /**
     * The contact's stored name is returned as is, with no fallback when it is empty.
     */
    public static String getContactName(Contact contact) {
        String name = contact.getName();

        return name;
    }


    /**
     * Each code picks its own string resource and fills it from the notification; for example, a
     * group reply uses the post title and the reply count. Within the social and group families, a
     * code with no branch of its own leaves the text null.
     */
    public static String getNotificationText(Notification notification) {
        int makerCode = notification.getMakerCode();
        Context context = CyneFenApplication.getInstance().getApplicationContext();
        String ret = null;
        if (NotificationType.isSocialOrSceneCode(makerCode)) {
            if (makerCode == NotificationType.SOCIAL_BE_FOLLOWED.getCode()) {
                ret = context.getString(R.string.notification_text_social_be_followed);
            } else if (makerCode == NotificationType.SCENE_BE_AT.getCode()) {
                ret = context.getString(R.string.notification_text_scene_be_at, notification.getPostTitle());
            } else if (makerCode == NotificationType.SCENE_BE_REPLIED.getCode()) {
                ret = context.getString(R.string.notification_text_scene_be_replied, notification.getPostTitle());
            }
        } else if (NotificationType.isGroupCode(makerCode)) {
            if (makerCode == NotificationType.GROUP_BE_AT.getCode()) {
                ret = context.getString(R.string.notification_text_group_be_at, notification.getSocialNick(), notification.getPostTitle());
            } else if (makerCode == NotificationType.GROUP_BE_REPLIED.getCode()) {
                ret = context.getString(R.string.notification_text_group_be_replied, notification.getPostTitle(), notification.getReplyCount());
            }
        } else if (makerCode == NotificationType.SYSTEM_MESSAGE.getCode()) {
            ret = context.getString(R.string.notification_text_system_message, notification.getCause());
        } else if (makerCode == NotificationType.RESUME_CONTEST.getCode()) {
            ret = context.getString(R.string.notification_text_resume_contest, notification.getCompanyName());
        } else if (makerCode == NotificationType.APPLY_PROGRESS.getCode()) {
            ret = context.getString(R.string.notification_text_apply_progress, notification.getJobTitle());
        } else if (makerCode == NotificationType.TEACHER_RECOMMEND.getCode()) {
            Integer recommendOtherCount = notification.getTeacherRecommendOtherCount();
            // A positive count of other recommendations picks the text that includes the count;
            // zero or less picks the single-recommendation text.
            if (recommendOtherCount > 0) {
                ret = context.getString(R.string.notification_text_teacher_recommend, recommendOtherCount);
            } else {
                ret = context.getString(R.string.notification_text_teacher_recommend_alone);
            }

        }
        return ret;
    }


    /**
     * Body text for a chat notification is the maker arguments of the contact's last chat.
     */
    public static String getContactLastMessage(Contact contact) {
        return contact.getLastChat().getMakerArgs();
    }


    /**
     * The number of unread sources is the unread chat count plus one when any system message is
     * unread, and it picks the text. For example, 2 unread chats and 3 unread system messages give
     * 3, so the plural text is filled with 3 and the total unread count. A count of 1 or 0 uses
     * the text that shows only the total.
     */
    public static String getUnreadSummary() {
        Context context = CyneFenApplication.getInstance();
        CyneFenApplication.getInstance().getLogicHelper().refreshState();

        MessageCountRetriever messageCountRetriever = MessageCountRetriever.getInstance();


        long unreadCounts = messageCountRetriever.getUnreadChatCount();

        if (messageCountRetriever.getUnreadSystemMessageCount() > 0) {
            unreadCounts++;
        }

        String ret = null;
        if (unreadCounts > 1) {
            ret = context.getString(R.string.main_screen_unread_summary_2, unreadCounts, messageCountRetriever.getTotalUnreadCount());
        } else {
            ret = context.getString(R.string.main_screen_unread_summary_1, messageCountRetriever.getTotalUnreadCount());
        }
        return ret;
    }

    /**
     * Group mentions open GroupBeAtActivity and group replies open MyGroupPostActivity, while
     * every other code opens MainActivity on tab 2. All three use request code 0 with
     * FLAG_UPDATE_CURRENT, so notifications for the same screen share one PendingIntent whose
     * extras are updated to the latest.
     */
    public static PendingIntent buildNotificationIntent(Notification notification) {
        PendingIntent pendingIntent = null;

        //群组 @ 的通知
        if (NotificationType.GROUP_BE_AT.getCode() == notification.getMakerCode()) {
            Intent notificationIntent = new Intent(CyneFenApplication.getInstance(), GroupBeAtActivity.class);
            pendingIntent = PendingIntent.getActivity(CyneFenApplication.getInstance(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // 群组回复的通知
        else if (NotificationType.GROUP_BE_REPLIED.getCode() == notification.getMakerCode()) {
            Intent notificationIntent = new Intent(CyneFenApplication.getInstance(), MyGroupPostActivity.class);
            pendingIntent = PendingIntent.getActivity(CyneFenApplication.getInstance(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // 默认的
        else {
            Intent notificationIntent = new Intent(CyneFenApplication.getInstance(), MainActivity.class);
            notificationIntent.putExtra("com.cynefen.activity.MainActivity.start_tab", 2);
            pendingIntent = PendingIntent.getActivity(CyneFenApplication.getInstance(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return pendingIntent;
    }

    /**
     * Opens the chat with this contact, passing its id as CONTACT_ID along with tab 1.
     */
    public static PendingIntent buildChatIntent(Contact contact) {
        Intent intent = new Intent(CyneFenApplication.getInstance(), ChatActivity.class);
        intent.putExtra("com.cynefen.activity.MainActivity.start_tab", 1);
        intent.putExtra("CONTACT_ID", contact.getId());
        // The request code is the hash of the contact id string, so each contact gets its own
        // PendingIntent. With a shared code, FLAG_UPDATE_CURRENT would overwrite the CONTACT_ID in
        // an earlier contact's notification, because PendingIntent matching ignores extras.
        return PendingIntent.getActivity(CyneFenApplication.getInstance(), String.valueOf(contact.getId()).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
