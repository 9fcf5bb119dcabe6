package com.cynefen.mvp.model.database;

import com.cynefen.mv_.model.dto.connection.conversation.Chat;

import java.sql.SQLException;
import java.util.List;

/**
 * Chat storage looked up by conversation or chat id. Only clearChats declares SQLException.
 */
public interface ChatDao {
    int insertChats(List<Chat> chats);

    com.b.a.d_2<List<Chat>> getChats(String conversationId);

    void saveChat(Chat chat);

    void clearChats() throws SQLException;

    void deleteChats(String conversationId);

    com.b.a.d_2<Chat> getLastChat(String conversationId);

    com.b.a.d_2<Chat> getChatById(String chatId);

    int getChatCount();
}
