/*
 * Callbacks a portal screen implements to show messages and loading state.
 */
package com.cynefen.mvp.view.portal;

public interface PortalView {

    public void showErrorMessage(String errorMessage);

    public void showNotice(String notice);

    public void showWarning(String warningMessage);

    public void showLoading();

    public void hideLoading();

}
