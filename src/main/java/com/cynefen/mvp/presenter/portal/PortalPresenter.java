/*
 * Activity lifecycle presenter contract extended with sharing to a named platform.
 */
package com.cynefen.mvp.presenter.portal;

import com.cynefen.mvp.presenter.common.ActivityLifeCirclePresenter;

public interface PortalPresenter extends ActivityLifeCirclePresenter {
	
	public void shareTo(String platformName);
	
}
