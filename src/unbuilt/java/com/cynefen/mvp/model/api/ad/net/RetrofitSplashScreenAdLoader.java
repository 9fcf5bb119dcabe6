/*
 * Loads the splash-screen ad with a plain OkHttp request instead of a Retrofit proxy. The request
 * is a GET, which is OkHttp's default method. It builds a guest-signed URL that carries a
 * timestamp and the resolution, and it sets the User-Agent header. BaseApi.execute3 then runs the
 * request with a SplashScreenAdCallback, which parses the reply and forwards it to the listener.
 */
package com.cynefen.mvp.model.api.ad.net;

import com.cynefen.mvp.model.api.BaseApi;
import com.cynefen.mvp.model.api.ad.SplashScreenAdListener;
import com.cynefen.mvp.model.api.ad.SplashScreenAdLoader;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.request.ApiUrls;
import com.cynefen.net.request.UserAgent;
import com.squareup.okhttp.Request;

public class RetrofitSplashScreenAdLoader extends BaseApi implements SplashScreenAdLoader {

    @Override
    public void loadSplashScreenAd(SplashScreenAdListener listener) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addResolution()
                .addGuestSignature()
                .setUri(ApiUrls.buildApiUrl("/ad/splashScreen.json"));
        Request request = new Request.Builder()
                .header("User-Agent", UserAgent.getUserAgent())
                .url(builder.build())
                .build();
        this.execute3(request, new SplashScreenAdCallback(this, listener));
    }
}
