/*
 * Declares local storage of conversations keyed by id, with bulk insert, single save, per-field
 * updates, a count and Optional-wrapped lookups. Clearing may throw SQLException.
 */
package com.cynefen.mv_.model.database;

import com.annimon.stream.Optional;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;

import java.sql.SQLException;
import java.util.List;

public interface ConversationStore {

    public int insertAll(List<Conversation> conversations);

    public void save(Conversation conversation);

    public long count();

    void updateField(String conversationId, String field);

    int updateCount(String conversationId, String field);

    void clear() throws SQLException;

    Optional<List<Conversation>> getConversations();

    Optional<Conversation> getConversation(String id);

}
