/*
 * Checks a set of runtime permissions and reports the outcome through a two-method callback. When
 * every permission is already held, onGranted runs at once; otherwise the permissions are
 * requested through RxPermissions and the result, or any error, is passed to onGranted or onDenied
 * with a message.
 */
package com.cynefen.support;

import android.content.Context;

import com.cynefen.R;
import com.cynefen.rx.ErrorMessages;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class PermissionHelper {

    /**
     * Exactly one of the two methods runs for each requestPermissions call that gets past the null
     * checks and completes.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied(String errorMsg);
    }

    /**
     * Request permissions if currently lack of them
     *
     * @param context  context
     * @param callback permission callback
     * @param perms    permissions to request
     */
    public static void requestPermissions(final Context context, final PermissionCallback callback, String... perms) {
        // A null permissions array or callback returns silently, and no callback runs.
        if (null == perms || null == callback) {
            return;
        }

        RxPermissions rxPermissions = RxPermissions.getInstance(context);
        //判断权限是否已经获取到
        boolean permissionGranted = true;
        // Stops at the first missing permission; an empty array leaves permissionGranted true, so
        // onGranted runs without any request.
        for (String perm : perms) {
            if (!rxPermissions.isGranted(perm)) {
                permissionGranted = false;
                break;
            }
        }
        //已经获取到权限，回调OnGranted
        if (permissionGranted) {
            callback.onGranted();
        } else {//未获取到权限，申请
            // Requests the whole array again, including any permissions that were already held.
            rxPermissions
                    .request(perms)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (!granted) {
                                // A refusal reports the localized request-failed text, not which
                                // permission was refused.
                                callback.onDenied(context.getString(R.string.text_request_permission_failed));
                            } else {
                                callback.onGranted();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            // A stream error is turned into display text by ErrorMessages and
                            // reported as a denial.
                            callback.onDenied(ErrorMessages.toErrorMessage(error));
                        }
                    });
        }
    }
}
