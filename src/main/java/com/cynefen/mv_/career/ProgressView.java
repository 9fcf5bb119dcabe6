/*
 * Progress contract: show, hide, and a plain text message.
 */
package com.cynefen.mv_.career;

public interface ProgressView {
    void showProgress();

    void showMessage(String message);

    void hideProgress();
}
