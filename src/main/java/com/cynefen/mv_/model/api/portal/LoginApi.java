/*
 * Declares password login and third-party login, each producing an Observable of the Login result.
 */
package com.cynefen.mv_.model.api.portal;

import com.cynefen.mv_.model.dto.api.Login;

import rx.Observable;

public interface LoginApi {

    Observable<Login> login(String user, String password);

    Observable<Login> thirdPartyLogin(String provider, String access, String openIdQqt, String openIdWechat);

}
