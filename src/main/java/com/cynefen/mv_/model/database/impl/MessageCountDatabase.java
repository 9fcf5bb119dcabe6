/*
 * Stores one long value per integer type in the message count table, using the type as the row id
 * and keeping the value in the count column. Reads and writes go through the ORMLite message count
 * DAO, and failures are logged but not rethrown.
 */
package com.cynefen.mv_.model.database.impl;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.cynefen.mv_.model.database.DatabaseModel;
import com.cynefen.mv_.model.database.TimestampStore;
import com.cynefen.mv_.model.dto.message.MessageCount;

import java.sql.SQLException;

/**
 * Data Access Object which contained all of the interface which is responsible for {@link MessageCount} object
 */
public class MessageCountDatabase extends DatabaseModel implements TimestampStore {

    private static final String LOG_TAG = MessageCountDatabase.class.getSimpleName();

    @Override
    public long getTimestamp(int type) {
        long count;
        try {
            Dao<MessageCount, Integer> messageCountDao = getHelper().getMessageCountDao();
            MessageCount messageCount = messageCountDao.queryBuilder()
                    .where()
                    .eq("id", type).queryForFirst();
            // A type with no row gives 0, and so does a failed query in the catch below.
            count = messageCount != null ? messageCount.getCount() : 0;
        } catch (SQLException e) {
            Log.e(LOG_TAG, "error occurs in queryUnreadMessageCountByType", e);
            count = 0;
        }
        return count;
    }

    @Override
    public void setTimestamp(int type, long timestamp) {
        MessageCount messageCount = new MessageCount();
        messageCount.setId(type);
        // Negative values are stored as 0; for example, setTimestamp(2, -5) writes count 0 to row
        // 2.
        if (timestamp < 0) {
            timestamp = 0;
        }
        messageCount.setCount(timestamp);
        try {
            Dao<MessageCount, Integer> messageCountDao = getHelper().getMessageCountDao();
            // createOrUpdate keyed by type keeps one row per type and replaces the earlier value.
            messageCountDao.createOrUpdate(messageCount);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "error occurs in updateUnreadMessageCount", e);
        }
    }
}
