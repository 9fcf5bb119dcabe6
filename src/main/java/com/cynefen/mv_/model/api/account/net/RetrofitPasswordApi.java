/*
 * Changes the password by posting a signed form to the profile password endpoint through
 * BaseApiClient's request helpers. The caller's PasswordCallback learns the outcome either from
 * the resultCode in the parsed response body or from a transport failure reason. The inner
 * callback's onSuccess and onCancel hooks do nothing, so only onResult and onFailure reach the
 * caller.
 */
package com.cynefen.mv_.model.api.account.net;

import com.alibaba.fastjson.JSON;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.image.ApiUrls;
import com.cynefen.image.MultipartBuilder;
import com.cynefen.mv_.model.api.BaseApiClient;
import com.cynefen.mv_.model.api.account.PasswordApi;
import com.cynefen.mv_.model.dto.api.BaseValue;

import java.net.HttpURLConnection;

import okhttp3.Request;

public class RetrofitPasswordApi extends BaseApiClient implements PasswordApi {
    @Override
    public void changePassword(String password, String newPassword, final PasswordCallback callback) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putParam("password", password)
                .putParam("newPassword", newPassword);
        // The value returned by this chain is discarded; the form body below is read from the
        // original builder.
        builder.sign().getBuilder().addDeviceType();
        String url = ApiUrls.buildUrl("/profile/password.json");
        Request request = buildPostRequest(url, MultipartBuilder.formBody(builder.getParams()));
        enqueue(request, new ApiCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onResult(String result) {
                BaseValue value = JSON.parseObject(result, BaseValue.class);
                // A response that arrives but carries a resultCode other than 200 still counts as
                // a failure; for example, resultCode 401 passes its failureCause to the caller.
                if (value.resultCode != HttpURLConnection.HTTP_OK) {
                    callback.onFailure(value.failureCause);
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(String reason) {
                // Transport-level failures forward the reason string unchanged.
                callback.onFailure(reason);
            }

            // A cancelled request notifies the caller of nothing.
            @Override
            public void onCancel() {

            }
        });
    }
}
