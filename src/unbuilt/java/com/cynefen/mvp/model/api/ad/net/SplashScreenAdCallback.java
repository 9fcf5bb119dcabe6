/*
 * Adapts the string-based ApiCallback to a SplashScreenAdListener. A reply is parsed with
 * org.json, and when resultCode is 200 its ad field is mapped to a SplashScreenAd with fastjson.
 * Any other result code reports failureCause if the reply has one. Transport failures go straight
 * to the listener's onFailure.
 */
package com.cynefen.mvp.model.api.ad.net;

import com.alibaba.fastjson.JSON;
import com.cynefen.mvp.model.api.ApiCallback;
import com.cynefen.mvp.model.api.ad.SplashScreenAdListener;
import com.cynefen.mv_.model.dto.ad.SplashScreenAd;

import org.json.JSONObject;

class SplashScreenAdCallback implements ApiCallback {

    final RetrofitSplashScreenAdLoader api;
    final SplashScreenAdListener callback;

    SplashScreenAdCallback(RetrofitSplashScreenAdLoader api, SplashScreenAdListener callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String response) {
        try {
            // A null response calls neither listener method.
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                int resultCode = jsonObject.getInt("resultCode");

                if (resultCode == 200) {
                    String splashScreenAdStr = jsonObject.getString("ad");
                    SplashScreenAd splashScreenAd = JSON.parseObject(splashScreenAdStr, SplashScreenAd.class);
                    callback.onSplashScreenAd(splashScreenAd);
                } else {
                    // A non-200 reply without a failureCause key calls neither listener method, so
                    // the listener hears nothing for it.
                    if (jsonObject.has("failureCause")) {
                        String failureCause = jsonObject.getString("failureCause");
                        callback.onFailure(failureCause);
                    }
                }
            }
        } catch (Exception e) {
            // Malformed responses are ignored.
        }
    }

    @Override
    public void onFailure(String failureCause) {
        callback.onFailure(failureCause);
    }

    @Override
    public void onFinish() {

    }
}
