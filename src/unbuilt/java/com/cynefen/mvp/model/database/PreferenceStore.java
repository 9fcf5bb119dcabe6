/*
 * Declares boolean preferences: a keyed put, get and remove, where remove reports a boolean, plus
 * six argument-free boolean queries.
 */
package com.cynefen.mvp.model.database;

public interface PreferenceStore {
    void putBoolean2(String shareToFriend, boolean shareToMoment);

    boolean isFlagSet();

    boolean getBoolean2(String shareToFriend);

    boolean isLoggedIn();

    boolean removeBoolean(String key);

    boolean isFirstRun();

    boolean isSyncEnabled();

    boolean isMuted();

    boolean isDebugMode();
}
