/*
 * Declares a contact store whose checkContacts maps each given contact to a Boolean; each of its
 * methods may throw SQLException.
 */
package com.cynefen.mv_.model.database;

import java.sql.SQLException;
import java.util.Map;

public interface ContactStore {

    void removeContact(String contact) throws SQLException;

    void clear() throws SQLException;

    Map<String, Boolean> checkContacts(Iterable<String> contacts) throws SQLException;
}
