/*
 * Declares password login and third-party login by platform name, access token and two
 * platform-specific open ids; both emit a Login.
 */
package com.cynefen.mvp.model.api.portal;

import com.cynefen.mv_.model.dto.api.Login;

/**
 * Interface for login implementations
 */
public interface LoginApi {

    rx.Observable<Login> loginWithPassword(String username, String password);

    rx.Observable<Login> thirdPartyLogin(String platformName, String accessToken, String qqtOpenId, String wechatOpenId);
}
