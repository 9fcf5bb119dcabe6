package com.cynefen.logic;

import com.cynefen.mv_.model.dto.job.Contact;

import java.sql.SQLException;
import java.util.List;

/**
 * Only getContacts and findContact declare SQLException; the writing members declare none.
 */
public interface ContactLogic {
    void clearContacts();
    void saveContact(Contact contact);
    List<Contact> getContacts() throws SQLException;
    Contact findContact(String contactId) throws SQLException;
    void deleteContact(String contactId);
    void replaceContacts(List<Contact> contacts);
}
