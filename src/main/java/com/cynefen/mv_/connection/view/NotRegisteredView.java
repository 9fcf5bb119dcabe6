package com.cynefen.mv_.connection.view;

import com.cynefen.mv_.model.dto.connection.NotRegistered;

/**
 * The phone-friends list's actions (PhoneFriendsAdapter's listener, PhoneFriendsPresenter): invite
 * a not-registered contact, add or open a registered one.
 */
public interface NotRegisteredView {

    void showNotRegistered(NotRegistered notRegistered);
    void showInvitation(String message);
    void showInviteError(String error);

}
