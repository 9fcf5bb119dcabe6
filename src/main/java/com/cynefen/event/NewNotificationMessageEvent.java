/*
 * Wraps one Notification given to the constructor; there is no setter, so getNotification always
 * returns that same reference.
 */
package com.cynefen.event;

import com.cynefen.dto.Notification;

public class NewNotificationMessageEvent {

    private Notification notification;

    public NewNotificationMessageEvent(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }

}
