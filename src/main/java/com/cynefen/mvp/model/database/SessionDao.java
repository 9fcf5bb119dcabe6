/*
 * Declares argument-free operations to save and clear a session.
 */
package com.cynefen.mvp.model.database;

public interface SessionDao {
    void clearSession();

    void saveSession();
}
