/*
 * Two selection callbacks that keep ordinary Friend and SystemFriend objects apart; FriendListView
 * extends this interface.
 */
package com.cynefen.mv_.connection.view;

import com.cynefen.mv_.model.dto.connection.Friend;
import com.cynefen.mv_.model.dto.connection.SystemFriend;

public interface FriendSelectionView {

    void onFriendSelected(Friend friend);
    void onSystemFriendSelected(SystemFriend systemFriend);
}
