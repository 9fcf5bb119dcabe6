/*
 * Shared view feedback: a progress toggle, resource-id messages and toasts, and plain-text errors
 * and messages.
 */
package com.cynefen.mvp.view;

public interface BaseView {

    void showProgress(boolean show);

    void showErrorMessage(int messageId);

    void showToast(int messageId);

    void showError(String errorMessage);

    void showMessage(String message);

}
