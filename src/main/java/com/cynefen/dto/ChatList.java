/*
 * A response body holding the teacher and company contact lists and the count of unread chats.
 */
package com.cynefen.dto;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

public class ChatList extends BaseValue {

    public List<Contact> teachers;
    public List<Contact> companies;
    public int unreadChatCount;
}
