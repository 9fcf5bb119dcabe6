/*
 * Checks the server for a newer app build each time an intent starts it, and asks the foreground
 * activity to show an update dialog. onCreate prepares the application instance and update API.
 * onHandleIntent then runs checkUpdate, which fetches the update info on an IO thread, passes it
 * through ResultCheckTransformer and handles it on the main thread. The installed versionCode is
 * compared with the server's, skipping the version the user chose to ignore. showUpdate reaches
 * the activity only through the application's weak reference and only while that activity is
 * resumed; errors are just logged.
 */
package com.cynefen.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.g.version.IntCompare;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.mv_.model.api.update.UpdateApi;
import com.cynefen.mv_.model.api.update.net.RetrofitCheckUpdateApi;
import com.cynefen.mv_.model.dto.update.UpdateInfoApiVO;
import com.cynefen.ui.activity.BaseActivity;

import java.lang.ref.WeakReference;

import timber.log.Timber;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AppUpdateService extends IntentService {

    private UpdateApi updateApi;

    CynefenApplication application;

    @Override
    public void onCreate() {
        // Set once per service instance and read later by onHandleIntent and showUpdate.
        application = CynefenApplication.getInstance();
        updateApi = new RetrofitCheckUpdateApi();
        super.onCreate();
    }

    public AppUpdateService() {
        super("AppUpdateService");
    }

    public AppUpdateService(String str) {
        super("AppUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The subscription below moves the request to the IO scheduler, so this call returns right
        // after subscribing.
        if(application != null) {
            checkUpdate();
        }
    }

    private void checkUpdate() {
        Observable<UpdateInfoApiVO> observable = updateApi.checkUpdate()
                .lift(new ResultCheckTransformer<UpdateInfoApiVO>());

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateInfoApiVO>() {
                    @Override
                    public void call(UpdateInfoApiVO updateInfoApiVO) {
                        handleUpdateInfo(updateInfoApiVO);
                    }

                    public void handleUpdateInfo(UpdateInfoApiVO updateInfoApiVO) {
                        try {
                            PackageInfo info = getPackageManager().getPackageInfo(AppUpdateService.this.getPackageName(), 0);
                            int oldVersionCode = info.versionCode;
                            // The server sends the version code as a string, so it is parsed here
                            // before being compared with the installed code.
                            int newVersionCode = Integer.valueOf(updateInfoApiVO.getUpdate().getVersionCode());

                            // The dialog needs the new code to differ from the ignored one and to
                            // be above the installed one. For example, with 41 installed and 42 on
                            // the server, an ignored code of 42 shows nothing, while an ignored
                            // code of 40 shows the dialog.
                            if (IntCompare.compare(PrefsStore.getIgnoredVersionCode(),newVersionCode) != 0 &&
                                    IntCompare.compare(newVersionCode, oldVersionCode) > 0) {
                                AppUpdateService.this.showUpdate(
                                        newVersionCode,
                                        getString(R.string.text_current_version, info.versionName) + updateInfoApiVO.getUpdate().getDescription(),
                                        updateInfoApiVO.getUpdate().getAbsoluteUrl(),
                                        updateInfoApiVO.getUpdate().isAllowAppUpdate());
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // If the app's own package info cannot be found, this is logged and no
                            // dialog appears.
                            Timber.e(e, "error in processing package info");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // Errors are turned into a message and logged; no retry is scheduled.
                        Timber.e(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    /**
     * The weak reference lets the service reach the current activity without keeping it alive. If
     * the activity was collected or is not resumed, the update notice is dropped, not queued.
     */
    private void showUpdate(int versionCode, String versionDesc, String url, boolean isAppUpdate) {
        if(application != null) {
            WeakReference<BaseActivity> baseActivityRef = application.getBaseActivityRef();
            BaseActivity baseActivity = baseActivityRef.get();
            if(baseActivity != null && baseActivity.isResumed()) {
                baseActivity.showUpdateDialog(versionCode, versionDesc, url, isAppUpdate);
            }
        }
    }
}
