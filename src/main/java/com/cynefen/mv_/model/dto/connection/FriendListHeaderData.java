/*
 * Plain holder for two counters, a friend count as int and an unread friend-request count as long,
 * with no checks on their values.
 */
package com.cynefen.mv_.model.dto.connection;

public class FriendListHeaderData {

    private int friendCount;
    private long unreadFriendsRequestsCount;
    public int getFriendCount() {
        return friendCount;
    }
    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }
    public long getUnreadFriendsRequestsCount() {
        return unreadFriendsRequestsCount;
    }
    public void setUnreadFriendsRequestsCount(long unreadFriendsRequestsCount) {
        this.unreadFriendsRequestsCount = unreadFriendsRequestsCount;
    }

}
