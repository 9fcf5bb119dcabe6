/*
 * Compares the server's version code with the installed app's, then either offers an update dialog
 * or reports that the app is current.
 */
package com.cynefen.ui.activity.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cynefen.R;
import com.cynefen.common.dialog.IntComparator;
import com.cynefen.mv_.model.dto.update.UpdateInfoApiVO;

class UpdateCheckCallback implements rx.functions.Action1 {

    final SettingsActivity activity;

    UpdateCheckCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        showUpdateResult((UpdateInfoApiVO) o);
    }

    public void showUpdateResult(UpdateInfoApiVO apiVO) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            int currentVersionCode = packageInfo.versionCode;
            Integer serverVersionCode = Integer.valueOf(apiVO.getUpdate().getVersionCode());
            // A positive comparison of server code against installed code opens the dialog; any
            // other result shows the up-to-date message.
            if (IntComparator.compare(serverVersionCode, currentVersionCode) > 0) {
                // The dialog text is the localized current-version line, filled with the installed
                // version name and followed directly by the server's description.
                String description = activity.getString(R.string.text_current_version, packageInfo.versionName) + apiVO.getUpdate().getDescription();
                activity.showUpdateDialog(0, description, apiVO.getUpdate().getAbsoluteUrl());
            } else {
                activity.showKeyword(activity.getString(R.string.text_is_new_version));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, no message is shown to the user.
            f.a.a_2.a(e, "error in processing package info");
        }
    }
}
