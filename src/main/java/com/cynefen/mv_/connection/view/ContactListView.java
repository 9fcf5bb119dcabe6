/*
 * Contact-list callbacks on top of ErrorView: a refresh, an error message, and argument-free
 * notices for empty, loaded, selected, invited, removed and updated.
 */
package com.cynefen.mv_.connection.view;

import com.cynefen.mv_.common.view.ErrorView;

public interface ContactListView extends ErrorView {

    void refreshContacts();
    void showContactError(String message);
    void onContactsEmpty();
    void onContactsLoaded();
    void onContactSelected();
    void onContactInvited();
    void onContactRemoved();
    void onContactUpdated();
}
