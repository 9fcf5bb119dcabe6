/*
 * Holds one contact id string, fixed by the constructor and read back through getContactId.
 */
package com.cynefen.event;

public class ContactChatReadEvent {

    private String contactId;

    public ContactChatReadEvent(String contactId) {
        this.contactId = contactId;
    }

    public String getContactId() {
        return contactId;
    }

}
