/*
 * Sets the OkHttpClient field of a BaseApi from a provider, calling get() once for each instance
 * it is given. create is a static factory that builds the same injector.
 */
package com.cynefen.mvp.model.api;

import com.squareup.okhttp.OkHttpClient;

public final class ApiMembersInjector implements a.a_2<BaseApi> {

    private final c.a.a_2<OkHttpClient> clientProvider;

    public ApiMembersInjector(c.a.a_2<OkHttpClient> clientProvider) {
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override
    public void a(BaseApi instance) {
        // A null instance fails fast with NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.client = clientProvider.get();
        }
    }

    public static a.a_2<BaseApi> create(c.a.a_2<OkHttpClient> clientProvider) {
        return new ApiMembersInjector(clientProvider);
    }
}
