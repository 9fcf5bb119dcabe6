/*
 * Declares three group membership actions, applying to join, joining and quitting, each taking a
 * URL and a Callback with success, error and completion methods.
 */
package com.cynefen.api.group;

public interface GroupJoinAndQuitApi {

    public interface Callback {

        void onSuccess();

        void onError(String errMsg);

        void onComplete();
    }

    void applyJoinGroup(String url, Callback callback);

    void joinGroup(String url, Callback callback);

    void quitGroup(String url, Callback callback);

}
