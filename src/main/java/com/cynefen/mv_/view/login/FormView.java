package com.cynefen.mv_.view.login;

/**
 * Form screen contract covering enabled state, progress indicator, field errors and messages.
 */
public interface FormView {

    void setEnabled(boolean b);

    void showProgress();

    void hideProgress();

    /**
     * Show message below field.
     *
     * @param source error message
     */
    void showFieldError(String source);

    /**
     * Show prompt information
     *
     * @param message message
     */
    void showMessage(String message);

    void showToast6(String msg);

}
