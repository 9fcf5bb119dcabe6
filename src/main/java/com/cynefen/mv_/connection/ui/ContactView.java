/*
 * Message-capable contract for loading contacts, clearing them, and retrying a load.
 */
package com.cynefen.mv_.connection.ui;

import com.cynefen.mv_.view.MessageView;

public interface ContactView extends MessageView {

    void loadContacts();

    void clearContacts();

    void retryLoad();
}
