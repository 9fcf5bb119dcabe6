/*
 * Contract for account login, checks that the inputs are not empty, and clearing the form.
 */
package com.cynefen.mvp.presenter.portal;

public interface LoginPresenter {
	public void login(String account, String password);
	
	public void checkNotEmpty(String account, String  password);
	
	public void onClear();
}
