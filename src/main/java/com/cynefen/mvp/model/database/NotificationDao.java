/*
 * Declares Android notification operations: cancel by int id, show with texts, a PendingIntent and
 * icons, and checks for enabled state, per-conversation mute, and existence by a String id.
 */
package com.cynefen.mvp.model.database;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import com.cynefen.mv_.model.dto.connection.conversation.Conversation;

public interface NotificationDao {

    void cancelNotification(int notificationId);

    void showNotification(int type, String subTitle, String extraContent, String s, PendingIntent pending, Bitmap largeIcon, int smallIcon);

    boolean isNotificationEnabled();

    boolean isConversationMuted(Conversation conversation);

    boolean hasNotification(String notificationId);
}
