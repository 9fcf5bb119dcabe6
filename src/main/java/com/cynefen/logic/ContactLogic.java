/*
 * Declares contact storage keyed by contact id. clearContacts and replaceContacts declare
 * Exception, the two readers declare SQLException, and saveContact and deleteContact declare none.
 */
package com.cynefen.logic;

import com.cynefen.dto.Contact;

import java.sql.SQLException;
import java.util.List;

public interface ContactLogic {
    void clearContacts() throws Exception;
    void saveContact(Contact contact);
    List<Contact> getContacts() throws SQLException;
    Contact findContact(String contactId) throws SQLException;
    void deleteContact(String contactId);
    void replaceContacts(List<Contact> contacts) throws Exception;
}
