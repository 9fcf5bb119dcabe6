/*
 * Sends password or third-party logins as form-encoded POSTs through a Retrofit proxy. Each
 * parameter map is built with SignedUrlBuilder and ends with a guest signature, so no uid is
 * added. Both paths lift the response through ResultFilterOperator and then map it with
 * LoginSuccessAction, which stores user state before the subscriber sees the Login.
 */
package com.cynefen.mvp.model.api.portal.net;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.cynefen.CynefenApplication;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.common.rx.ResultFilterOperator;
import com.cynefen.mvp.model.api.portal.LoginApi;
import com.cynefen.mv_.model.dto.api.Login;
import com.cynefen.share.SharePlatform;
import com.cynefen.utils.ScreenUtils;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.functions.Func1;

public class RetrofitLoginApi implements LoginApi {

    /**
     * A single LoginSuccessAction bound to this instance is shared by both login paths.
     */
    private Func1<Login, Login> loginCallback = new LoginSuccessAction(this);

    private final RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<Login> loginWithPassword(String username, String password) {
        final SignedUrlBuilder builder = new SignedUrlBuilder();
        builder
                .put("user", username)
                .put("password", password)
                .addTimestamp()
                .put("channel", ScreenUtils.getMetaData(CynefenApplication.getInstance(), "PRODUCT_CHANNEL"))
                .put("device_id", ScreenUtils.getDeviceId(CynefenApplication.getInstance()))
                .addGuestSignature();
        // lift runs before map, so loginCallback only sees items that ResultFilterOperator lets
        // through, and nothing is saved for the rest.
        return restApi.login(builder.getParams())
                .lift(new ResultFilterOperator<Login>())
		        .map(loginCallback);
    }

    @Override
    public Observable<Login> thirdPartyLogin(String platformName, String accessToken, String qqtOpenId, String wechatOpenId) {
        final SignedUrlBuilder builder = new SignedUrlBuilder();
        builder
                .addTimestamp()
                .put("channel", ScreenUtils.getMetaData(CynefenApplication.getInstance(), "PRODUCT_CHANNEL"))
                .put("device_id", ScreenUtils.getDeviceId(CynefenApplication.getInstance()));
        // Stays null unless platformName matches one of six known names; the check below rejects
        // that case.
        String providerName = null;
        // equals is called on platformName, so a null name throws NullPointerException. For
        // example, QZone.NAME becomes "qq" and Wechat.NAME becomes "weixin".
        if (platformName.equals(QZone.NAME)) {
            providerName = "qq";
        } else if (platformName.equals(TencentWeibo.NAME)) {
            providerName = "qqt";
        } else if (platformName.equals(Renren.NAME)) {
            providerName = "renren";
        } else if (platformName.equals(Wechat.NAME)) {
            providerName = "weixin";
        } else if (platformName.equals(SinaWeibo.NAME)) {
            providerName = "weibo";
        } else if (platformName.equals(SharePlatform.BAIDU.getName())) {
            providerName = SharePlatform.BAIDU.getName();
        }
        if (providerName == null) {
            // Thrown directly from this method before any Observable exists, so callers get it at
            // call time rather than through onError.
            throw new RuntimeException("third party login provider must not be emtpy");
        }
        builder.put("provider", providerName);
        builder.put("access", accessToken);
        // Only Tencent Weibo sends openid4qqt and only WeChat sends openid4wechat; other platforms
        // ignore both id arguments.
        if(platformName.equals(TencentWeibo.NAME)) {
            builder.put("openid4qqt", qqtOpenId);
        }
        if(platformName.equals(Wechat.NAME)) {
            builder.put("openid4wechat", wechatOpenId);
        }
        builder.addGuestSignature();
        return restApi.thirdPartyLogin(builder.getParams())
                .lift(new ResultFilterOperator<Login>())
		        .map(loginCallback);
    }

    public interface RestApi {

        @FormUrlEncoded
        @POST("/login.json")
        Observable<Login> login(@FieldMap Map<String, String> values);

        @FormUrlEncoded
        @POST("/login/connect.json")
        Observable<Login> thirdPartyLogin(@FieldMap Map<String, String> values);

    }

}
