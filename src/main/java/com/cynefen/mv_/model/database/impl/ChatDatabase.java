/*
 * Stores and reads Chat rows through the ORMLite chat DAO, which each method fetches from
 * getHelper() on every call. Reads sort chats by createdAt: ascending for a conversation's
 * history, and descending when only the newest row is wanted. Writes use createOrUpdate, so a chat
 * whose id is already stored is overwritten rather than added again. Most failures are logged and
 * rethrown as ParseException. getChats instead reports the error to CrashReport and returns an
 * empty list, and clear lets SQLException reach the caller.
 */
package com.cynefen.mv_.model.database.impl;

import com.annimon.stream.Optional;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cynefen.exception.ParseException;
import com.cynefen.mv_.model.database.ChatStore;
import com.cynefen.mv_.model.database.DatabaseModel;
import com.cynefen.mv_.model.dto.connection.conversation.Chat;
import com.tencent.bugly.crashreport.CrashReport;

import timber.log.Timber;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Data Access Object which contained all of the interface which is responsible for {@link Chat} object
 */
public class ChatDatabase extends DatabaseModel implements ChatStore {

    @Override
    public Optional<List<Chat>> getChats(String conversationId) {
        // Starts as an empty list so that a failed query still returns a present Optional that
        // holds no chats.
        List<Chat> chatList = new ArrayList<Chat>(0);
        try {
            Dao<Chat, String> chatDao = getHelper().getChatDao();
            chatList = chatDao.queryBuilder().orderBy("createdAt", true)
                    .where()
                    .eq("conversationId", conversationId)
                    .query();
        } catch (SQLException e) {
            Timber.e("query chats failed");
            // The exception is reported but not rethrown, so a caller sees the same result for a
            // failed query as for a conversation with no chats.
            CrashReport.postCatchedException(e);
        }
        return Optional.ofNullable(chatList);
    }

    @Override
    public int insertAll(final List<Chat> chats) {
        try {
            final Dao<Chat, String> dao = getHelper().getChatDao();
            final AtomicInteger count = new AtomicInteger();
            // callBatchTasks runs the loop as one batch. An exception from any row leaves the
            // batch, reaches the catch below, and the count is never returned.
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (Chat chat : chats) {
                        dao.createOrUpdate(chat);
                        // Counted after each write that succeeds. The AtomicInteger lets the
                        // anonymous Callable change a value that the enclosing method reads once
                        // the batch is done.
                        count.incrementAndGet();
                    }
                    return null;
                }
            });
            return count.get();
        } catch (Exception e) {
            Timber.e(e, "failed to save Chats");
            throw new ParseException("failed to save Chats", e);
        }
    }

    @Override
    public void save(Chat chat) {
        try {
            Dao<Chat, String> dao = getHelper().getChatDao();
            dao.createOrUpdate(chat);
        } catch (SQLException e) {
            Timber.e(e, "failed to save Chat");
            throw new ParseException("failed to save Chat", e);
        }
    }

    @Override
    public void markAsRead(String conversationId) {
        try {
            Dao<Chat, String> dao = getHelper().getChatDao();
            UpdateBuilder<Chat, String> builder = dao.updateBuilder();
            // Only rows in this conversation that are still unread are matched, so rows that are
            // already read are not rewritten.
            builder.updateColumnValue("read", true);
            builder.where()
                    .eq("conversationId", conversationId)
                    .and()
                    .eq("read", false);
            builder.update();
        } catch (SQLException e) {
            Timber.e(e, "failed to mark chats as read");
            throw new ParseException("failed to mark chats as read");
        }
    }

    @Override
    public int count() {
        try {
            Dao<Chat, String> dao = getHelper().getChatDao();
            // There is no where clause, so read is set to true on every chat row in the table, and
            // the method returns how many rows the update touched.
            UpdateBuilder<Chat, String> builder = dao.updateBuilder();
            builder.updateColumnValue("read", true);
            return builder.update();
        } catch (SQLException e) {
            Timber.e(e, "failed to mark all chats as read");
            throw new ParseException("failed to mark all chats as read");
        }
    }

    @Override
    public Optional<Chat> getChat(String conversationId) {
        try {
            Dao<Chat, String> dao = getHelper().getChatDao();
            // queryForFirst on the createdAt-descending order gives the newest chat in the
            // conversation, or an empty Optional when the conversation has none.
            return Optional.ofNullable(dao.queryBuilder()
                    .orderBy("createdAt", false)
                    .where()
                    .eq("conversationId", conversationId)
                    .queryForFirst());
        } catch (SQLException e) {
            Timber.e("query latest chat failed");
            throw new ParseException("query latest chat failed");
        }
    }

    @Override
    public Optional<Chat> getLastChat(String conversationId) {
        try {
            Dao<Chat, String> dao = getHelper().getChatDao();
            // The extra condition requires uid to equal the conversation id, so the result is the
            // newest chat in the conversation whose uid matches that id.
            return Optional.ofNullable(dao.queryBuilder()
                    .orderBy("createdAt", false)
                    .where()
                    .eq("conversationId", conversationId)
                    .and()
                    .eq("uid", conversationId)
                    .queryForFirst());
        } catch (SQLException e) {
            Timber.e("query latest target chat failed");
            throw new ParseException("query latest target chat failed");
        }
    }

    @Override
    public void clear() throws SQLException {
        Dao<Chat, String> dao = getHelper().getChatDao();
        // A DeleteBuilder with no where clause removes every chat row.
        DeleteBuilder<Chat, String> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.delete();
    }
}
