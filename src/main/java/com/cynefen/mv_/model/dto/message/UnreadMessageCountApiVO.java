/*
 * Holds two unread counters, one for system messages and one for chats, on top of what BaseValue
 * carries. Both are plain int fields that read zero until set.
 */
package com.cynefen.mv_.model.dto.message;

import com.cynefen.mv_.model.dto.api.BaseValue;

public class UnreadMessageCountApiVO extends BaseValue {

    private int unreadSystemMessageCount;
    private int unreadChatCount;

    public int getUnreadSystemMessageCount() {
        return unreadSystemMessageCount;
    }

    public void setUnreadSystemMessageCount(int unreadSystemMessageCount) {
        this.unreadSystemMessageCount = unreadSystemMessageCount;
    }

    public int getUnreadChatCount() {
        return unreadChatCount;
    }

    public void setUnreadChatCount(int unreadChatCount) {
        this.unreadChatCount = unreadChatCount;
    }
}
