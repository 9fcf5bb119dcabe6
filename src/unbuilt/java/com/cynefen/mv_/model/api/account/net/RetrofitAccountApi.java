/*
 * Sends a password change as a signed form POST to the /profile/password.json endpoint. The result
 * is relayed through PasswordCallback to the caller's AccountCallback, which hears either
 * onSuccess or onFailure.
 */
package com.cynefen.mv_.model.api.account.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.request.ApiUrls;
import com.cynefen.net.request.RequestBodies;
import com.cynefen.mvp.model.api.BaseApi;
import com.cynefen.mv_.model.api.account.AccountApi;
import com.cynefen.mv_.model.api.account.AccountCallback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

public class RetrofitAccountApi extends BaseApi implements AccountApi {

    /**
     * 修改密码
     */
    @Override
    public void changePassword(String oldPassword, String newPassword,AccountCallback callback) {
        // One parameter map gets a timestamp, the uid, the old password under "password" and the
        // new one under "newPassword", and then the signature is added.
        SignedUrlBuilder builder = new SignedUrlBuilder().addTimestamp()
                .addUid()
                .put("password", oldPassword)
                .put("newPassword", newPassword)
                .addSignature();
        RequestBody body = RequestBodies.buildFormBody(builder.getParams());
        Request request = buildPost(ApiUrls.buildApiUrl("/profile/password.json"), body);
        execute3(request, new PasswordCallback(this,callback));
    }
}
