/*
 * Declares Conversation storage: bulk insert returning an int, lookup by creatorId, a full listing
 * wrapped in an annimon-stream Optional, save, update of lastInput by id, counting, deletion by
 * two String keys, and clearing, which may throw SQLException.
 */
package com.cynefen.mvp.model.database;

import com.cynefen.mv_.model.dto.connection.conversation.Conversation;

import java.sql.SQLException;
import java.util.List;

public interface ConversationDao {
    int insertConversations(List<Conversation> conversations);

    com.annimon.stream.Optional<Conversation> getConversation(String creatorId);

    void saveConversation(Conversation conversation);

    void updateConversation(String id, String lastInput);

    long countConversations();

    int deleteConversationMessages(String consult, String beholder);

    void clearConversations() throws SQLException;

    com.annimon.stream.Optional<List<Conversation>> getConversations();
}
