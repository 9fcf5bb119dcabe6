/*
 * Declares system notification handling: show a notification built from a title, content, a people
 * key, an Android PendingIntent, a Bitmap icon and an int; check whether one is shown, get its
 * long id or cancel all; and test whether a contact is muted.
 */
package com.cynefen.logic;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import com.cynefen.dto.Contact;

public interface MessageLogic {
    public void showNotification(String title, String content, String peopleKey, PendingIntent intent, Bitmap icon, int icNoter);
    public boolean isNotificationShown();
    public long getNotificationId();
    public void cancelNotifications();
    public boolean isContactMuted(Contact contact);
}
