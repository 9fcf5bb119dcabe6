/*
 * Rx action that receives update info from the server and decides whether to show an update
 * notification. It compares three version codes: the installed app's, the offered update's, and
 * the one recorded in preferences as already downloaded.
 */
package com.cynefen.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cynefen.R;
import com.cynefen.common.dialog.IntComparator;
import com.cynefen.common.prefs.AppPreferences;
import com.cynefen.mv_.model.dto.update.UpdateInfoApiVO;
import f.a.a_2;
import rx.c.b_2;

class AppUpdateAction implements b_2 {
    final AppUpdateService service;

    AppUpdateAction(AppUpdateService service) {
        this.service = service;
    }

    @Override
    public void call(Object o) {
        checkVersion((UpdateInfoApiVO) o);
    }

    public void checkVersion(UpdateInfoApiVO updateInfoApiVO) {
        PackageInfo packageInfo;
        try {
            packageInfo = this.service.getPackageManager().getPackageInfo(this.service.getPackageName(), 0);
            int currentVersionCode = packageInfo.versionCode;
            int updateVersionCode = Integer.valueOf(updateInfoApiVO.getUpdate().getVersionCode()).intValue();
            int downloadedVersionCode = AppPreferences.getDownloadedVersionCode();
            // Notify only when the offered code differs from the downloaded one and is greater
            // than the installed one; e.g. installed 10, update 12: downloaded 12 shows nothing,
            // downloaded 11 shows the notification.
            if (!(IntComparator.compare(downloadedVersionCode, updateVersionCode)==0) && IntComparator.compare(updateVersionCode, currentVersionCode)>0) {
                // The text is the localized current-version line followed directly by the update
                // description.
                this.service.showUpdateNotification(updateVersionCode, this.service.getString(R.string.text_current_version, packageInfo.versionName) + updateInfoApiVO.getUpdate().getDescription(), updateInfoApiVO.getUpdate().getAbsoluteUrl());
            }

        } catch (PackageManager.NameNotFoundException e) {
            a_2.a(e,"error in processing package info");
        }
    }

}
