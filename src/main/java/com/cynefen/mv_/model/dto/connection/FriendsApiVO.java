package com.cynefen.mv_.model.dto.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * The friends list: the user's friends and the system friends (the app's own accounts).
 */
public class FriendsApiVO extends BaseValue {
    private List<Friend> friends;
    private List<SystemFriend> systemFriends;

    public List<Friend> getFriends() {
        return friends;
    }

    public void setFriends(List<Friend> friends) {
        this.friends = friends;
    }

    public List<SystemFriend> getSystemFriends() {
        return systemFriends;
    }

    public void setSystemFriends(List<SystemFriend> systemFriends) {
        this.systemFriends = systemFriends;
    }
}
