/*
 * Presenter contract for third-party sign-in: loading and intent callbacks plus a
 * loginWith(platformName) entry point.
 */
package com.cynefen.mv_.portal.login;

import com.cynefen.mv_.common.view.IntentView;
import com.cynefen.mv_.presenter.common.LoadingPresenter;

public interface ThirdPartyLoginContract extends LoadingPresenter, IntentView {
    void loginWith(String platformName);
}
