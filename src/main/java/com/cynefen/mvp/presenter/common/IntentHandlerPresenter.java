/*
 * Passes an Intent to a presenter for it to handle.
 */
package com.cynefen.mvp.presenter.common;

import android.content.Intent;

public interface IntentHandlerPresenter {

    void handleIntent(Intent intent);
}
