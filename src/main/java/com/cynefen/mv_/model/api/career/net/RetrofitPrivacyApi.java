/*
 * Reads and edits career privacy settings through BaseApiClient. The update posts a signed form,
 * and the fetch sends a signed GET whose parameters are carried by the builder itself. Both pass
 * the caller's ApiCallback to enqueue unchanged.
 */
package com.cynefen.mv_.model.api.career.net;

import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.image.ApiUrls;
import com.cynefen.image.MultipartBuilder;
import com.cynefen.mv_.model.api.BaseApiClient;
import com.cynefen.mv_.model.api.career.PrivacyApi;

import okhttp3.Request;
import okhttp3.RequestBody;

public class RetrofitPrivacyApi extends BaseApiClient implements PrivacyApi {

    @Override
    public void updateViewMode(String viewMode, ApiCallback callback) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putParam("viewMode", viewMode);
        // The return value of this chain is discarded; the form body reads the params from the
        // builder.
        builder.sign().addDeviceType();
        RequestBody body = MultipartBuilder.formBody(builder.getParams());
        String url = ApiUrls.buildUrl("/career/privacy/edit.json");
        Request request = buildPostRequest(url, body);
        enqueue(request, callback);
    }

    @Override
    public void fetchPrivacy(ApiCallback callback) {
        SignedUrlBuilder builder = new SignedUrlBuilder();
        builder.addUid();
        builder.addTimestamp();
        builder.addResolution();
        builder.sign();
        builder.addDeviceType();
        // Here the builder is given the endpoint, and build() produces what buildGetRequest
        // receives, whereas the POST above passes its url separately.
        builder.setUri(ApiUrls.buildUrl("/career/privacy.json"));
        Request request = buildGetRequest(builder.build());
        enqueue(request, callback);
    }

}
