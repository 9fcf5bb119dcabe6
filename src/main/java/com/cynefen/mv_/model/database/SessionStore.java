/*
 * Declares a start call and a stop call for a session-like service.
 */
package com.cynefen.mv_.model.database;

public interface SessionStore {

    void start();

    void stop();

}
