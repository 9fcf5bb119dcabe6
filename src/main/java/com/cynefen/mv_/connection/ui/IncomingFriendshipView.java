/*
 * Contract for a paged list of incoming friendship requests and the outcome of acting on each
 * request.
 */
package com.cynefen.mv_.connection.ui;

import com.cynefen.mv_.model.dto.connection.IncomingFriendship;
import com.cynefen.mv_.view.MessageView;

public interface IncomingFriendshipView extends MessageView {
    void loadAll();

    void showAccepted(IncomingFriendship incomingFriendship);

    void showNotice(String message);

    void showResult(String title, String message);

    void clearRequests();

    void showIgnored(IncomingFriendship incomingFriendship);

    /**
     * Unlike the accepted, ignored and removed callbacks, the rejected and deleted outcomes get
     * just a message string and no IncomingFriendship.
     */
    void showRejected(String message);

    void loadMore();

    void showRemoved(IncomingFriendship incomingFriendship);

    void showDeleted(String message);

    void finishList();
}
