/*
 * Declares showing and cancelling system notifications by integer id, plus checks for whether
 * system, per-conversation chat and per-key live notifications are enabled.
 */
package com.cynefen.mv_.model.database;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import com.cynefen.mv_.model.dto.connection.conversation.Conversation;

public interface NotificationStore {

    public void showNotification(int id, String title, String content, String ticker, PendingIntent pendingIntent, Bitmap iconBitmap, int iconId);

    public void cancelNotification(int id);

    public boolean isSystemNotificationEnabled();

    public boolean isChatNotificationEnabled(Conversation conversation);

    boolean isLiveNotificationEnabled(String key);
}
