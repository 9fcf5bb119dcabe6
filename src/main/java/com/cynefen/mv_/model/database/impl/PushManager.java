/*
 * Keeps the server-side push binding in step with local flags in PrefsStore. start binds the
 * stored Mipush registration id when push is on and the bound flag is false. It sets the flag only
 * after the server call succeeds, so a failed attempt is tried again on the next start. stop
 * clears the local flags and then asks the server to unbind, logging the result. Both requests are
 * subscribed on the RxJava io scheduler.
 */
package com.cynefen.mv_.model.database.impl;

import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.api.common.PushApi;
import com.cynefen.mv_.model.api.common.RetrofitPushApi;
import com.cynefen.mv_.model.api.common.RetrofitUnbindPushApi;
import com.cynefen.mv_.model.api.common.UnbindPushApi;
import com.cynefen.mv_.model.database.SessionStore;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.g.settings.PrefsStore;

import timber.log.Timber;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 处理推送服务的注册和注销问题
 */
public class PushManager implements SessionStore {
    private PushApi pushApi;
    private UnbindPushApi unbindPushApi;

    public PushManager() {
        pushApi = new RetrofitPushApi();
        unbindPushApi = new RetrofitUnbindPushApi();
    }

    @Override
    public void start() {
        if (!PrefsStore.isMipushBoundToAppServer() && isPushEnabled()) {
            //尝试重新登记mipush消息
            String mipushRegid = PrefsStore.getMipushRegid();
            if (mipushRegid != null) {
                pushApi.bindPush(mipushRegid).lift(new ResultCheckTransformer())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<BaseValue>() {
                            @Override
                            public void call(BaseValue baseValue) {
                                PrefsStore.setMipushBoundToAppServer(true);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                Timber.e(ErrorMessages.toErrorMessage(e));
                            }
                        });
            }
        }
    }

    public void disablePushSetting() {
        // Clears the Baidu push bound flag; nothing in this class sets it back to true.
        PrefsStore.setBoundBaiduPushToServer(false);
    }

    /**
     * 重置Mipush的注册状态
     */
    public void resetPushRegistration() {
        PrefsStore.setMipushBoundToAppServer(false);
    }

    @Override
    public void stop() {
        // The flags are cleared before the request, so the local state is reset even when
        // unbinding fails.
        resetPushRegistration();
        disablePushSetting();
        unbindPushApi.unbindPush().lift(new ResultCheckTransformer())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        Timber.d("unbind all push success");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Timber.e(e, "unbind push failed");
                    }
                });
    }


    private boolean isPushEnabled() {
        return CynefenApplication.getInstance().getLogicHelper().getPreferenceStore().isPushOn();
    }
}
