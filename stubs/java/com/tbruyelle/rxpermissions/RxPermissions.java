// Stand-in for RxPermissions 0.7's com.tbruyelle.rxpermissions.RxPermissions (not served): runtime
// permission state read from the system through Context.checkSelfPermission (a Robolectric test
// grants with ShadowApplication.grantPermissions). There is no permission dialog to ask with, so a
// request answers, on subscription, whether every one of the permissions is granted now.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import rx.Observable;
import rx.functions.Func0;

public class RxPermissions {

    private static RxPermissions instance;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        if (instance == null) {
            instance = new RxPermissions(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        return Observable.just(false);
                    }
                }
                return Observable.just(true);
            }
        });
    }
}
