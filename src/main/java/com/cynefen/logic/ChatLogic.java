/*
 * Declares chat message storage: chats are saved as a batch, then read or deleted by contact id;
 * only the read declares SQLException.
 */
package com.cynefen.logic;

import com.cynefen.dto.Chat;

import java.sql.SQLException;
import java.util.List;

public interface ChatLogic {
    public void saveChats(List<Chat> chats);

    public List<Chat> getChats(String contactId) throws SQLException;

    public void deleteChats(String contactId);

}
