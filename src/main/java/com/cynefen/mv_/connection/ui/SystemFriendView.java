/*
 * Contract for a single SystemFriend item: showing it, exposing accept, reject or ignore actions,
 * opening its detail by uid, and finishing or dismissing.
 */
package com.cynefen.mv_.connection.ui;

import com.cynefen.mv_.model.dto.connection.SystemFriend;
import com.cynefen.mv_.view.MessageView;

public interface SystemFriendView extends MessageView {
    void showAcceptAction();

    void showRejectAction();

    void showIgnoreAction();

    void refresh();

    void showFriend(SystemFriend systemFriend);

    void showFriendDetail(String uid);

    void showFinished();

    void dismiss();

    void showToast(String message);
}
