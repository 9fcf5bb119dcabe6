/*
 * Drives third-party sign-in. loginWith gets an access token from an in-app OAuth dialog for
 * BAIDU, or from ShareSDK for every other platform. doLogin then exchanges that token with the
 * login API and prefetches groups. Success is reported by posting the string
 * "thirdpartyLoginSuccessful" on the default EventBus. The presenter receives that event in
 * onEvent, but only while it is registered, which is between showLoading and hideLoading. onEvent
 * then tags crash reports with the user id, starts the session store and routes the FormView to
 * phone binding, career setup or home. The home route carries the splash flag read in
 * handleIntent.
 */
package com.cynefen.mv_.portal.login.thirdparty;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.api.BaiduDialogError;
import com.baidu.api.Util;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.common.SharePlatform;
import com.cynefen.mv_.model.api.group.GroupWithCategoryApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupWithCategoryListApi;
import com.cynefen.mv_.model.api.portal.LoginApi;
import com.cynefen.mv_.model.api.portal.net.RetrofitLoginApi;
import com.cynefen.mv_.model.database.ProfileStore;
import com.cynefen.mv_.model.dto.api.Login;
import com.cynefen.mv_.model.dto.group.GroupWithCategoryApiVO;
import com.cynefen.mvp.presenter.BasePresenter;
import com.cynefen.mv_.portal.login.ThirdPartyLoginContract;
import com.cynefen.mv_.view.login.FormView;
import com.cynefen.ui.widget.oauth.OAuthDialog;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.IoMainSchedulers;
import com.cynefen.g.settings.PrefsStore;
import com.tencent.bugly.crashreport.CrashReport;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ThirdPartyLoginPresenter extends BasePresenter implements ThirdPartyLoginContract {

    private Activity activity;
    private FormView view;
    /**
     * Every network subscription is bound until the activity's DESTROY event, so no callback
     * touches the view after the activity is gone.
     */
    private ActivityLifecycleProvider lifecycle;
    /**
     * Only handleIntent writes this, and only when the profile is complete; otherwise it stays
     * false and navigateToHome receives false.
     */
    private boolean    splashScreenClicked = false;
    private ProfileStore userStore;
    private LoginApi loginApi;
    private GroupWithCategoryApi groupApi;

    public ThirdPartyLoginPresenter(Activity activity, FormView view, ActivityLifecycleProvider lifecycle) {
        this.activity = activity;
        this.view = view;
        this.lifecycle = lifecycle;
        // The store comes from the application singleton, so the application must already be
        // initialized when this presenter is built.
        userStore = CynefenApplication.getInstance().getLogicHelper().getProfileStore();
        loginApi = new RetrofitLoginApi();
        groupApi  = new RetrofitGroupWithCategoryListApi();
    }

    @Override
    public void handleIntent(Intent intent) {
        // With an incomplete profile the extra is ignored entirely.
        if (userStore.isProfileComplete()) {
            splashScreenClicked = intent.getBooleanExtra("com.cynefen.ui.activity.portal.PortalActivity.Companion.EXTRA_SPLASH_SCREEN_CLICKED", false);
        }
    }

    @Override
    public void showLoading() {
        // Registration makes onEvent live; events posted before this call or after hideLoading
        // never reach this presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void hideLoading() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for every posted String; only the three listed actions have any effect,
     * and doLogin posts the second one.
     */
    public void onEvent(String action) {
        if (action.equals("loginSuccessful") || action.equals("thirdpartyLoginSuccessful") || action.equals("registSuccessful")) {
            // getCurrentUser must return a non-null user here, since getUid is called on it
            // directly.
            CrashReport.setUserId(CynefenApplication.getInstance().getCurrentUser().getUid());
            if ("false".equals("true")) {

            }
            if ("true".equals("true")) {
                CynefenApplication.getInstance().getLogicHelper().getSessionStore().start();
            }

            // Routing priority runs phone binding, then career setup, then home. For example, a
            // stored-but-unbound phone flag goes to binding whatever the career state; with no
            // stored flag and an unqualified career it goes to career setup.
            if (PrefsStore.hasPhoneBindedKey() && !PrefsStore.isPhoneBinded()) {
                view.navigateToBindPhone();
            } else if (!PrefsStore.isCareerQualified()) {
                view.navigateToCareerSetup();
            } else {
                view.navigateToHome(splashScreenClicked);

            }

        }
    }

    @Override
    public void loginWith(String platformName) {
        // The BAIDU path passes only the access token; the refresh token and uid stay null.
        if (SharePlatform.BAIDU.getName().equals(platformName)) {
            showBaiduAuthDialog(activity, new OAuthDialog.OAuthListener() {
                @Override
                public void onComplete(Bundle values) {
                    doLogin(platformName, values.getString("access_token"), null, null);
                }

                @Override
                public void onError(BaiduDialogError error) {
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // ShareSDK is initialized before getPlatform is called on it.
            ShareSDK.initSDK(activity);
            Platform platfrom = ShareSDK.getPlatform(activity, platformName);
            platfrom.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                    // The result is moved to the UI thread because doLogin updates the view.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final String accessToken = platform.getDb().getToken();
                            final String refreshToken = platform.getDb().getUserId();
                            final String uid = platform.getDb().getUserId();

                            doLogin(platformName, accessToken, refreshToken, uid);
                        }
                    });

                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            // Any stored account for the platform is cleared before authorization starts, so the
            // token read in onComplete comes from this sign-in.
            platfrom.removeAccount();
           if (Wechat.NAME.equals(platformName)) {
                platfrom.authorize();
            } else {
                platfrom.showUser(null);
            }
        }
    }

    private void doLogin(String platformName, String accessToken, String refreshToken, String uid) {
        // TextUtils.isEmpty treats null as empty, so a missing token shows the error and no
        // request is sent.
        if (TextUtils.isEmpty(accessToken)) {
            view.showErrorMessage(activity.getString(R.string.errormsg_third_party_login_exception));
        } else {
            // The same key is passed to hideProgress in each completion path below.
            view.showProgress("PortalLogin.loginconnect");

            // The request runs on the IO scheduler and delivers on the main thread. It is
            // unsubscribed at DESTROY, after which neither callback runs.
            loginApi.thirdPartyLogin(platformName, accessToken, refreshToken, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Action1<Login>() {
                @Override
                public void call(Login login) {
                    // The group result is not used here. Success and failure both hide the
                    // progress and post the same success event, so a failed group fetch does not
                    // block login.
                    groupApi.getGroupsWithCategory().compose(IoMainSchedulers.ioMainTransformer()).compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Action1<GroupWithCategoryApiVO>() {
                        @Override
                        public void call(GroupWithCategoryApiVO apiVO) {
                            view.hideProgress("PortalLogin.loginconnect");
                            EventBus.getDefault().post("thirdpartyLoginSuccessful");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.hideProgress("PortalLogin.loginconnect");
                            EventBus.getDefault().post("thirdpartyLoginSuccessful");
                        }
                    });
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Only a failed login call reaches this branch; ErrorMessages maps the
                    // throwable to the shown text.
                    view.hideProgress("PortalLogin.loginconnect");
                    view.showErrorMessage(ErrorMessages.toErrorMessage(throwable));
                }
            });
        }
    }

    private void showBaiduAuthDialog(Activity activity, OAuthDialog.OAuthListener listener) {
        // The cookie sync manager must be created before the dialog's web page uses cookies.
        CookieSyncManager.createInstance(activity);
        Bundle params = new Bundle();
        params.putString("client_id", "YOUR_BAIDU_CLIENT_ID");
        params.putString("redirect_uri", "oob");
        // The token response type asks for the access token to come back directly, and the
        // listener in loginWith reads it as "access_token".
        params.putString("response_type", "token");
        params.putString("media_type", "baidu");
        params.putString("display", "mobile");
        params.putString("client_type","android");
        String url = "https://openapi.baidu.com/social/oauth/2.0/authorize?" + Util.encodeUrl(params);
        // Without INTERNET permission only an alert appears and the listener is never called, so
        // the login stops here.
        if (activity.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            Util.showAlert(activity, "没有权限", "应用需要访问互联网的权限");
        } else {
            new OAuthDialog(activity, url, listener).show();
        }
    }

}
