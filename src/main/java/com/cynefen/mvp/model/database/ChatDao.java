/*
 * Declares Chat storage keyed by conversation id or chat id. Bulk insert and count return int,
 * lookups wrap results in an annimon-stream Optional, and only clearChats declares SQLException.
 */
package com.cynefen.mvp.model.database;

import com.cynefen.mv_.model.dto.connection.conversation.Chat;

import java.sql.SQLException;
import java.util.List;

public interface ChatDao {
    int insertChats(List<Chat> chats);

    com.annimon.stream.Optional<List<Chat>> getChats(String conversationId);

    void saveChat(Chat chat);

    void clearChats() throws SQLException;

    void deleteChats(String conversationId);

    com.annimon.stream.Optional<Chat> getLastChat(String conversationId);

    com.annimon.stream.Optional<Chat> getChatById(String chatId);

    int getChatCount();
}
