/*
 * Persists Conversation rows through the ORMLite conversation DAO. save also writes the
 * conversation's last chat through the chat DAO. Writes use createOrUpdate, and updateField and
 * updateCount each change one column of the row whose id matches. Errors are logged with Timber
 * and rethrown as ParseException with the cause attached; clear is the exception and passes
 * SQLException on. count reads no table and takes its unread total from the static
 * ConversationAdapter instance.
 */
package com.cynefen.mv_.model.database.impl;

import com.annimon.stream.Optional;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cynefen.adapter.connection.ConversationAdapter;
import com.cynefen.exception.ParseException;
import com.cynefen.mv_.model.database.ConversationStore;
import com.cynefen.mv_.model.database.DatabaseModel;
import com.cynefen.mv_.model.dto.connection.conversation.Chat;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;

import timber.log.Timber;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Data Access Object which contained all of the interface which is responsible for {@link Conversation} object
 */
public class ConversationDatabase extends DatabaseModel implements ConversationStore {

    @Override
    public int insertAll(final List<Conversation> conversations) {
        try {
            // get our dao
            final Dao<Conversation, String> dao = getHelper().getConversationDao();
            // We use this AtomicInteger to keep track of how many interations we have to do.
            final AtomicInteger count = new AtomicInteger();
            // This is how, we can create an INSERT in a transaction. The 'callable' method
            // below is where we do all of our creates.
            dao.callBatchTasks(
                    new Callable<Object>() {
                        // called in a transaction
                        @Override
                        public Object call() throws Exception {
                            for (Conversation conversation : conversations) {
                                // createOrUpdate replaces a conversation whose id is already
                                // stored, so inserting the same list again adds no rows. The
                                // returned count still counts every list element.
                                dao.createOrUpdate(conversation);
                                count.incrementAndGet();
                            }
                            // null can be returned by call-back if no return value is required
                            return null;
                        }
                    });
            // Read only after callBatchTasks has returned, when every write in the batch has
            // finished.
            return count.get();
        } catch (Exception e) {
            Timber.e(e, "save conversations to database failed");
            throw new ParseException("save conversations to database failed", e);
        }
    }

    @Override
    public void save(Conversation conversation) {
        try {
            Dao<Conversation, String> convDao = getHelper().getConversationDao();
            Dao<Chat, String> chatDao = getHelper().getChatDao();
            convDao.createOrUpdate(conversation);
            // The conversation's lastChat_id column only refers to the chat, so the chat row
            // itself has to be written through the chat DAO.
            chatDao.createOrUpdate(conversation.getLastChat());
        } catch (SQLException e) {
            Timber.e(e, "save conversation to database failed");
            throw new ParseException("save conversation to database failed", e);
        }
    }

    @Override
    public Optional<List<Conversation>> getConversations() {
        try {
            Dao<Conversation, String> convDao = getHelper().getConversationDao();
            Dao<Chat, String> chatDao = getHelper().getChatDao();
            QueryBuilder<Conversation, String> queryBuilder = convDao.queryBuilder();
            // The left join keeps conversations that have no matching chat. The joined chat query
            // carries the createdAt-descending order.
            queryBuilder.leftJoin(chatDao.queryBuilder().orderBy("createdAt", false));
            return Optional.ofNullable(queryBuilder.query());
        } catch (SQLException e) {
            Timber.e(e, "query conversations failed");
            throw new ParseException("query conversations failed", e);
        }
    }

    @Override
    public Optional<Conversation> getConversation(String id) {
        try {
            Dao<Conversation, String> convDao = getHelper().getConversationDao();
            // queryForFirst returns null when no id matches, and that becomes an empty Optional.
            return Optional.ofNullable(convDao.queryBuilder()
                    .where()
                    .eq("id", id)
                    .queryForFirst());
        } catch (SQLException e) {
            Timber.e(e, "query conversation failed");
            throw new ParseException("query conversation failed", e);
        }
    }

    @Override
    public void updateField(String id, String lastChatId) {
        try {
            Dao<Conversation, String> dao = getHelper().getConversationDao();
            UpdateBuilder<Conversation, String> builder = dao.updateBuilder();
            // Writes the raw id straight into the lastChat_id foreign column, so the chat object
            // is neither loaded nor checked.
            builder.updateColumnValue("lastChat_id", lastChatId)
                    .where()
                    .eq("id", id);
            builder.update();
        } catch (SQLException e) {
            Timber.e(e, "update conversation last chat failed");
            throw new ParseException("update conversation last chat failed", e);
        }
    }

    @Override
    public long count() {
        // Returns 0 when the static adapter instance is null. Otherwise the number comes from the
        // adapter, not from a query here.
        return ConversationAdapter.instance == null ? 0 : ConversationAdapter.instance.countUnread();
    }

    @Override
    public int updateCount(String conversationId, String deletedLastChatId) {
        try {
            Dao<Conversation, String> dao = getHelper().getConversationDao();
            UpdateBuilder<Conversation, String> builder = dao.updateBuilder();
            // idEq matches the primary key, so at most one row is updated and the return value is
            // 0 or 1.
            builder.where().idEq(conversationId);
            builder.updateColumnValue("deletedLastChatId", deletedLastChatId);
            return builder.update();
        } catch (Exception e) {
            Timber.e(e, "mark conversation deleted failed");
            throw new ParseException("mark conversation deleted failed", e);
        }
    }


    @Override
    public void clear() throws SQLException {
        Dao<Conversation, String> dao = getHelper().getConversationDao();
        // With no where clause every conversation row is deleted, while chat rows remain.
        DeleteBuilder<Conversation, String> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.delete();
    }
}
