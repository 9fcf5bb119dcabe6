/*
 * Base view contract for toasts, errors and warnings (as strings or resource ids) plus a loading
 * flag.
 */
package com.cynefen.mv_.view;

public interface MessageView {

    void showToast(String message);

    void showToastRes(int messageRes);

    void showErrorRes(int errorRes);

    void showWarning(String message);

    void setLoading(boolean loading);

}
