/*
 * Adds finish, content display and a string error to MessageView.
 */
package com.cynefen.mv_.view;

public interface LoadingView extends MessageView {

    void finish();

    void showContent();

    void showError(String error);

}
