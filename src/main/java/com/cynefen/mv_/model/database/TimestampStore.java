/*
 * Declares storing and reading a long timestamp under an integer tag.
 */
package com.cynefen.mv_.model.database;

public interface TimestampStore {

    long getTimestamp(int tag);

    void setTimestamp(int tag, long timestamp);

}
