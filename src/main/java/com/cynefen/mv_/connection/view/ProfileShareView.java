/*
 * Share-screen callbacks that combine LoadingView states and IntentView input with a refresh, a
 * message and an error text.
 */
package com.cynefen.mv_.connection.view;

import com.cynefen.mv_.common.view.IntentView;
import com.cynefen.mv_.common.view.LoadingView;

public interface ProfileShareView extends LoadingView, IntentView {

    void refresh();
    void showMessage(String message);
    void showError(String error);
}
