/*
 * Checks for an app update with a GET whose query carries a timestamp and the Walle channel. The
 * map is signed anonymously, with no uid, and the device type is added after signing.
 */
package com.cynefen.mv_.model.api.update.net;

import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.api.update.UpdateApi;
import com.cynefen.mv_.model.dto.update.UpdateInfoApiVO;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitCheckUpdateApi implements UpdateApi {

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    @Override
    public Observable<UpdateInfoApiVO> checkUpdate() {
        // The channel is read from the installed package, with "sampleapp" as the fallback when
        // none is found.
        SignedUrl builder = new SignedUrlBuilder()
                .addTimestamp()
                .putParam("channel", com.meituan.android.walle.WalleChannelReader.getChannel(CynefenApplication.getInstance(), "sampleapp"))
                .signAnonymously()
                .addDeviceType();
        return api.getUpdateInfo(builder.getParams());
    }

    public interface RestApi {
        @GET("/updates.json")
        Observable<UpdateInfoApiVO> getUpdateInfo(@QueryMap Map<String, String> params);
    }
}
