/*
 * Wraps one Contact passed to the constructor; getContact returns that same reference, with no
 * setter to replace it.
 */
package com.cynefen.event;

import com.cynefen.dto.Contact;

/**
 * 用户聊天发送新消息对应的Event
 */
public class ContactChatSendEvent {

    private Contact contact;

    public ContactChatSendEvent(Contact contact) {
        this.contact = contact;
    }
    public Contact getContact() {
        return contact;
    }
}
