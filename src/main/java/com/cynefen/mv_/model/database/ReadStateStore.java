/*
 * Declares recording and querying whether an item, identified by a string key, has been read.
 */
package com.cynefen.mv_.model.database;

public interface ReadStateStore {

    void markRead(String key);

    boolean isRead(String key);

}
