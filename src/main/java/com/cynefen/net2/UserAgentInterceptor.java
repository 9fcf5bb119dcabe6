/*
 * Adds a User-Agent header with the value of AppIdentity.getIdentifier() to each request passing
 * through this interceptor.
 */
package com.cynefen.net2;

import com.cynefen.image.AppIdentity;

import retrofit.RequestInterceptor;

public class UserAgentInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade requestFacade) {
        requestFacade.addHeader("User-Agent", AppIdentity.getIdentifier());
    }
}
