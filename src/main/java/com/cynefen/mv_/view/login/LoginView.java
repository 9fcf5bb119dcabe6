/*
 * Callbacks LoginPresenter uses to show loading, one or several errors, and to close the screen.
 */
package com.cynefen.mv_.view.login;

import java.util.List;

public interface LoginView{

    void showLoading();

    void showError(String errorMessage);

    void showErrors(List<String> errorMessages);

    void hideLoading();

    void close();
}
