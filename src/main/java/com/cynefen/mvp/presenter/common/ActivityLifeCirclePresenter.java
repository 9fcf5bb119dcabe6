/*
 * Lifecycle callbacks an activity forwards to its presenter.
 */
package com.cynefen.mvp.presenter.common;

public interface ActivityLifeCirclePresenter {

    void onCreate();

    void onStart();

    void onResume();

    void onDestroy();
}
