/*
 * Binds or unbinds this device's push token with the server through the Retrofit push APIs,
 * keeping local state in AppPreferences. clearSession binds the stored token only when push is
 * enabled in settings and not yet bound, and EnablePushCallback then marks it bound. saveSession
 * clears the bound and registration flags at once, then asks the server to unbind. The result of
 * that request goes only to the unbind callbacks.
 */
package com.cynefen.mv_.model.database.impl;

import com.cynefen.CynefenApplication;
import com.cynefen.common.rx.ResultFilterOperator;
import com.cynefen.helper.preference.AppPreferences;
import com.cynefen.mvp.model.api.common.PushApi;
import com.cynefen.mvp.model.api.common.RetrofitPushApi;
import com.cynefen.mvp.model.api.common.RetrofitUnbindPushApi;
import com.cynefen.mvp.model.api.common.UnbindPushApi;
import com.cynefen.mvp.model.database.SessionDao;

import rx.schedulers.Schedulers;

public class PushService implements SessionDao {

    private PushApi pushApi = new RetrofitPushApi();
    private UnbindPushApi unbindPushApi = new RetrofitUnbindPushApi();

    @Override
    public void clearSession() {
        // binds the stored push token unless it is already bound
        if (!AppPreferences.isPushBound() && isPushEnabled()) {
            // Without a stored token nothing is sent and the bound flag stays false.
            String pushToken = AppPreferences.getPushToken();
            if (pushToken != null) {
                pushApi.bindPush(pushToken).a(new ResultFilterOperator()).b(Schedulers.io())
                        .a(new EnablePushCallback(this), new EnablePushErrorCallback(this));
            }
        }
    }

    public void disableRegistrationFlag() {
        AppPreferences.setRegistrationFlag(false);
    }

    public void disablePushSetting() {
        AppPreferences.setPushBound(false);
    }

    @Override
    public void saveSession() {
        // The flags are cleared locally before the request is sent, so they stay cleared even if
        // the unbind fails.
        disablePushSetting();
        disableRegistrationFlag();
        unbindPushApi.unbindPush()
                .a(new ResultFilterOperator())
                .b(Schedulers.io())
                .a(new UnbindPushCallback(this), new UnbindPushErrorCallback(this));
    }

    /**
     * Read from the application's push settings on every call rather than cached.
     */
    private boolean isPushEnabled() {
        return CynefenApplication.getInstance().getAppDataStore().getPushSettings().isEnabled();
    }
}
