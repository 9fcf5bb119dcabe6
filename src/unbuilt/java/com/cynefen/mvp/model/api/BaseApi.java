/*
 * Base for HTTP APIs. Subclasses build an OkHttp request with one of the build helpers and hand it
 * to execute3 with an ApiCallback. Each helper sets the User-Agent header from UserAgent. execute3
 * splits the one ApiCallback into three adapters, for timeout, error text and string result, and
 * runs a RequestTask whose responses StringResponseParser reads.
 */
package com.cynefen.mvp.model.api;

import com.cynefen.CynefenApplication;
import com.cynefen.net.request.UserAgent;
import com.cynefen.network.RequestTask;
import com.cynefen.network.StringResponseParser;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

public abstract class BaseApi {
    /**
     * ApiMembersInjector assigns this field. It must be set before execute3, which passes it on to
     * RequestTask.
     */
    OkHttpClient client;

    public BaseApi() {
        CynefenApplication.getApplicationComponent().inject(this);
    }

    protected Request buildPost(String apiUrl, RequestBody body) {
        return new Request.Builder()
                .url(apiUrl)
                .post(body)
                .header("User-Agent", UserAgent.getUserAgent())
                .build();
    }

    protected Request buildDelete(String apiUrl, RequestBody body) {
        return new Request.Builder()
                .url(apiUrl)
                .delete(body)
                .header("User-Agent", UserAgent.getUserAgent())
                .build();
    }

    protected Request buildGet(String apiUrl) {
        return new Request.Builder()
                .url(apiUrl)
                .get()
                .header("User-Agent", UserAgent.getUserAgent())
                .build();
    }

    protected void execute3(Request request, ApiCallback callback) {
        new RequestTask<String>(client, new ApiDoneCallback(this,callback),new ApiTextCallback(this,callback),new ApiStringCallback(this,callback),new StringResponseParser()).execute(request);
    }
}
