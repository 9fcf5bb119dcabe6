/*
 * Reads and edits the career privacy setting with signed requests that BaseApi.execute3 runs, and
 * the result goes to the caller's ApiCallback. updatePrivacy puts the uid, a timestamp and
 * viewMode into a form-encoded POST body. fetchPrivacy instead puts the uid, a timestamp and the
 * resolution into the query string of a GET URL.
 */
package com.cynefen.mvp.model.api.career.net;

import com.cynefen.mvp.model.api.ApiCallback;
import com.cynefen.mvp.model.api.BaseApi;
import com.cynefen.mvp.model.api.career.CareerPrivacyApi;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.request.ApiUrls;
import com.cynefen.net.request.RequestBodies;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

public class RetrofitCareerPrivacyApi extends BaseApi implements CareerPrivacyApi {

    @Override
    public void updatePrivacy(String viewMode, ApiCallback callback) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("viewMode", viewMode)
                .addSignature();
        RequestBody requestBody = RequestBodies.buildFormBody(builder.getParams());
        Request request = buildPost(ApiUrls.buildApiUrl("/career/privacy/edit.json"), requestBody);
        this.execute3(request, callback);
    }

    @Override
    public void fetchPrivacy(ApiCallback callback) {
        // Here the parameters go into the URL through setUri and build, not into a request body.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addUid()
                .addTimestamp()
                .addResolution()
                .addSignature()
                .setUri(ApiUrls.buildApiUrl("/career/privacy.json"));
        Request request = buildGet(builder.build());
        this.execute3(request, callback);
    }
}
