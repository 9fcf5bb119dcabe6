/*
 * Declares one argument-free operation for resetting stored records.
 */
package com.cynefen.mvp.model.database;

public interface ResettableStore {
    void resetRecords();
}
