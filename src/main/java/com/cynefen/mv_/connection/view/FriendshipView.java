/*
 * Friend-request screen callbacks on top of LoadingView. The display methods take a FriendRequest
 * or an IncomingFriendship, and the error method takes a bare message. The on-prefixed methods
 * report the outcome of an action on one item, and a rejection also carries a message and an id.
 */
package com.cynefen.mv_.connection.view;

import com.cynefen.mv_.common.view.LoadingView;
import com.cynefen.mv_.model.dto.connection.FriendRequest;
import com.cynefen.mv_.model.dto.connection.IncomingFriendship;

public interface FriendshipView extends LoadingView {

    void refreshFriendships();
    void showFriendRequest(FriendRequest friendRequest);
    void showIncomingFriendship(IncomingFriendship incomingFriendship);

    /**
     * The message and detail variants differ only in whether a title comes with the message.
     */
    void showFriendshipMessage(IncomingFriendship friendship, String message);
    void showFriendshipDetail(IncomingFriendship friendship, String title, String message);
    void showFriendshipError(String message);

    /**
     * A busy flag kept separate from LoadingView's showLoading and hideLoading.
     */
    void setFriendshipLoading(boolean doing);

    void onFriendRequestAccepted(FriendRequest friendRequest);
    void onFriendshipAccepted(IncomingFriendship incomingFriendship);
    void onFriendshipRejected(IncomingFriendship incomingFriendship, String message, String id);
    void onFriendshipIgnored(IncomingFriendship incomingFriendship);
    void onFriendshipRemoved(IncomingFriendship incomingFriendship);
    void onFriendshipBlocked(IncomingFriendship incomingFriendship);
    void onFriendshipReported(IncomingFriendship incomingFriendship);
}
