/*
 * Callbacks for a screen with a loading state and a bare failure signal.
 */
package com.cynefen.mv_.common.view;

public interface ErrorView {

    void showLoading();
    void hideLoading();
    void onFailure();
}
