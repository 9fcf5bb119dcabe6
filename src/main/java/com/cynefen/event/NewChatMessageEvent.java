/*
 * Wraps one Contact passed to the constructor and hands back the same reference from getContact.
 */
package com.cynefen.event;

import com.cynefen.dto.Contact;

public class NewChatMessageEvent {

    private Contact contact;

    public NewChatMessageEvent(Contact contact) {
        this.contact = contact;
    }

    public Contact getContact() {
        return contact;
    }


}
