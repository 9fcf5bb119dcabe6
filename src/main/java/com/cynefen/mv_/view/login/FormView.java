package com.cynefen.mv_.view.login;

/**
 * Portal screen contract: where to go after a login, progress by tag, and error messages.
 */
public interface FormView {

    void navigateToBindPhone();

    void navigateToCareerSetup();

    void navigateToHome(boolean splashScreenClicked);

    void showProgress(String progressTag);

    void hideProgress(String progressTag);

    /**
     * Show prompt information
     *
     * @param message message
     */
    void showErrorMessage(String message);

}
