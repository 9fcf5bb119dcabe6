/*
 * Declares storage of notification records, and through JobLogic also job lookup, reload and
 * update. Records are cleared, replaced as a list, saved singly or found by notification id.
 */
package com.cynefen.logic;

import com.cynefen.dto.Notification;

import java.sql.SQLException;
import java.util.List;

public interface NotificationDBLogic extends JobLogic {

    public void clearNotifications() throws SQLException;

    public void replaceNotifications(List<Notification> notifications) throws Exception;

    public void saveNotification(Notification notification) throws Exception;

    public List<Notification> getNotifications() throws SQLException;

    public Notification findNotification(String notificationId) throws SQLException;

}
