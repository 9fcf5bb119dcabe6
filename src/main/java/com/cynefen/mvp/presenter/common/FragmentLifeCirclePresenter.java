/*
 * Fragment lifecycle callbacks, including attach to a host Activity, forwarded to a presenter.
 */
package com.cynefen.mvp.presenter.common;

import android.app.Activity;

public interface FragmentLifeCirclePresenter {

    void onCreate();

    void onAttach(Activity activity);

    void onStart();

    void onResume();

    void onPause();

    void onDestroy();
}
