/*
 * Keeps notification records in the local database through ORMLite. Writes run in a batch:
 * replaceNotifications writes a list of records, and saveNotification writes one record together
 * with the Job it refers to, job first. The reads left-join the Job table, so records without a
 * job are still returned, and clearNotifications empties the notification table.
 */
package com.cynefen.logic.impl;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.cynefen.dto.Job;
import com.cynefen.dto.Notification;
import com.cynefen.logic.NotificationDBLogic;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class NotificationDBLogicImpl extends BaseJobLogic implements NotificationDBLogic {

    private static final String TAG = NotificationDBLogicImpl.class.getSimpleName();

    @Override
    public void replaceNotifications(final List<Notification> notifications) throws Exception {
        final Dao<Notification, String> notificationDao = getDatabaseHelper().getNotificationDao();
        try {
            notificationDao.callBatchTasks(new Callable<Void>() {

                @Override
                public Void call() throws SQLException {
                    for (Notification notification : notifications) {
                        // Unlike saveNotification, the referenced Job is not written here.
                        notificationDao.createOrUpdate(notification);
                    }
                    return null;
                }

            });
        } catch (Exception e) {
            Log.e(TAG, "failed to saveNotifications", e);
            // Logged and rethrown so the caller can react.
            throw e;
        }
    }

    @Override
    public void saveNotification(final Notification notification) throws Exception {
        final Dao<Job, String> jobDao = getDatabaseHelper().getJobDao();
        final Dao<Notification, String> notificationDao = getDatabaseHelper().getNotificationDao();
        try {
            jobDao.callBatchTasks(new Callable<Object>() {

                @Override
                public Object call() throws SQLException {
                    // The job goes first so the notification's reference points to a stored row.
                    jobDao.createOrUpdate(notification.getJob());
                    notificationDao.createOrUpdate(notification);
                    return null;
                }

            });
        } catch (Exception e) {
            Log.e(TAG, "failed to saveNotification", e);
            throw e;
        }
    }

    @Override
    public List<Notification> getNotifications() throws SQLException {
        // Newest updateAt first; the left join keeps notifications whose job is absent.
        return getDatabaseHelper().getNotificationDao().queryBuilder().orderBy("updateAt", false).leftJoin(getDatabaseHelper().getJobDao().queryBuilder()).query();
    }

    @Override
    public Notification findNotification(String notificationId) throws SQLException {
        // queryForFirst returns null when no notification has this id.
        return getDatabaseHelper().getNotificationDao().queryBuilder().leftJoin(getDatabaseHelper().getJobDao().queryBuilder())
                .where().eq("id", notificationId).queryForFirst();
    }

    @Override
    public void clearNotifications() throws SQLException {
        getDatabaseHelper().getNotificationDao().deleteBuilder().delete();
    }

}
