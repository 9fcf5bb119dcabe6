package com.cynefen.mv_.presenter.common;

/**
 * A presenter that the screen tells when it starts and stops loading, and how the load ended.
 */
public interface LoadingPresenter {

    void showLoading();

    void hideLoading();

    void onSuccess();

    void onFailure();

    void onRetry();
}
