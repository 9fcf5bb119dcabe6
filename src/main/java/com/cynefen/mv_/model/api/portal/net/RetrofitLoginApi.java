/*
 * Logs a user in with a password or with a third-party access token through form-encoded POSTs.
 * Each method builds an anonymously signed parameter map carrying a timestamp, the Walle channel
 * and the device id, then sends it. The response is lifted through ResultCheckTransformer and then
 * mapped through loginTransformer. In this class, that shared transformer is the only place a
 * login result is written locally, so both paths leave the same stored state.
 */
package com.cynefen.mv_.model.api.portal.net;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.cynefen.CynefenApplication;
import com.cynefen.common.SharePlatform;
import com.cynefen.mv_.model.api.portal.LoginApi;
import com.cynefen.mv_.model.dto.api.Login;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.utils.ScreenUtils;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.functions.Func1;

public class RetrofitLoginApi implements LoginApi {

    private final RestApi api = RestClientFactory.createApiService(RestApi.class);

    /**
     * Saves the returned user through the profile store and sets the career-qualified and
     * phone-bound flags, then returns the same Login. It runs in map after the check, so it only
     * sees what the check lets through. Phone-bound is the inverse of needPhone: needPhone true
     * stores false.
     */
    private Func1<Login, Login> loginTransformer = new Func1<Login, Login>() {
        @Override
        public Login call(Login login) {
            // 保存登录返回的 User 及相关偏好设置
            CynefenApplication.getInstance().getLogicHelper().getProfileStore().saveUser(login.getUser());
            PrefsStore.setCareerQualified(login.isCareerQualified());
            PrefsStore.setPhoneBinded(!login.isNeedPhone());
            return login;
        }
    };

    @Override
    public Observable<Login> login(String user, String password) {
        // 获取请求参数
        SignedUrlBuilder builder = new SignedUrlBuilder();
        // All parameters go in before signAnonymously(). No uid is added, unlike the signed-in
        // message requests.
        builder.putParam("user", user)
                .putParam("password", password)
                .addTimestamp()
                .putParam("channel", com.meituan.android.walle.WalleChannelReader.getChannel(CynefenApplication.getInstance(), "sampleapp"))
                .putParam("device_id", ScreenUtils.getDeviceId(CynefenApplication.getInstance()))
                .signAnonymously();

        // 获取登录响应
        return api.login(builder.getParams())
                .lift(new ResultCheckTransformer())
                .map(loginTransformer);
    }

    @Override
    public Observable<Login> thirdPartyLogin(String provider, String access, String openIdQqt, String openIdWechat) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .putParam("channel", com.meituan.android.walle.WalleChannelReader.getChannel(CynefenApplication.getInstance(), "sampleapp"))
                .putParam("device_id", ScreenUtils.getDeviceId(CynefenApplication.getInstance()));

        // Maps the sharing-platform name to the provider key sent to the server, while Baidu keeps
        // its own platform name. provider must be non-null because equals is called on it, and any
        // other value leaves providerName null.
        String providerName = null;
        if (provider.equals(QZone.NAME)) {
            providerName = "qq";
        } else if (provider.equals(TencentWeibo.NAME)) {
            providerName = "qqt";
        } else if (provider.equals(Renren.NAME)) {
            providerName = "renren";
        } else if (provider.equals(Wechat.NAME)) {
            providerName = "weixin";
        } else if (provider.equals(SinaWeibo.NAME)) {
            providerName = "weibo";
        } else if (provider.equals(SharePlatform.BAIDU.getName())) {
            providerName = SharePlatform.BAIDU.getName();
        }

        // An unrecognized provider throws here, before any request or Observable is created.
        if (providerName == null) {
            throw new RuntimeException("third party login provider must not be emtpy");
        }

        builder.putParam("provider", providerName);
        builder.putParam("access", access);
        // Only Tencent Weibo adds openid4qqt and only WeChat adds openid4wechat; for any other
        // provider both open ids are ignored.
        if (provider.equals(TencentWeibo.NAME)) {
            builder.putParam("openid4qqt", openIdQqt);
        }
        // 如果是微信登录，还需加上 openid4wechat
        if (provider.equals(Wechat.NAME)) {
            builder.putParam("openid4wechat", openIdWechat);
        }

        // Signed only after every provider-specific parameter is in the map.
        builder.signAnonymously();

        // 获取响应对象
        return api.thirdPartyLogin(builder.getParams())
                .lift(new ResultCheckTransformer())
                .map(loginTransformer);
    }

    /**
     * Both endpoints take the parameter map as form fields.
     */
    public interface RestApi {
        @FormUrlEncoded
        @POST("/login.json")
        Observable<Login> login(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/login/connect.json")
        Observable<Login> thirdPartyLogin(@FieldMap Map<String, String> params);
    }

}
