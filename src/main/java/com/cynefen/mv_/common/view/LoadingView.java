/*
 * Loading-state callbacks together with success, failure and retry notices.
 */
package com.cynefen.mv_.common.view;

public interface LoadingView {

    void showLoading();
    void hideLoading();
    void onSuccess();
    void onFailure();
    void onRetry();


}
