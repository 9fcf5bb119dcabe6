package com.cynefen.mv_.connection.view;

import com.cynefen.mv_.common.view.IntentView;
import com.cynefen.mv_.model.dto.connection.Friend;
import com.cynefen.mv_.model.dto.connection.SystemFriend;

/**
 * Friend selection combined with intent handling: the friends screen's presenter
 * (FriendListAdapter2), which loads the friends and shares a job, company or career to one.
 */
public interface FriendPickerView extends IntentView, FriendSelectionView {

    void loadFriends(boolean showLoading);

    void startChatByJob(Friend friend, String jobId);

    void startChatByCompany(Friend friend, String companyId);

    void startChatByUser(Friend friend, String uid);

    void startSystemChatByJob(SystemFriend systemFriend, String jobId);

    void startSystemChatByCompany(SystemFriend systemFriend, String companyId);

    void startSystemChatByUser(SystemFriend systemFriend, String uid);
}
