/*
 * Declares local storage of chat messages, looked up by chat id or grouped by conversation id.
 * Lookups wrap their results in Optional, and clearing may throw SQLException.
 */
package com.cynefen.mv_.model.database;

import com.annimon.stream.Optional;
import com.cynefen.mv_.model.dto.connection.conversation.Chat;

import java.sql.SQLException;
import java.util.List;

public interface ChatStore {

    int count();

    void clear() throws SQLException;

    Optional<Chat> getLastChat(String conversationId);

    int insertAll(List<Chat> chats);

    void save(Chat chat);

    Optional<Chat> getChat(String chatId);

    /**
     * 获取聊天消息列表
     *
     * @return 聊天消息列表
     */
    Optional<List<Chat>> getChats(String conversationId);

    void markAsRead(String conversationId);
}
