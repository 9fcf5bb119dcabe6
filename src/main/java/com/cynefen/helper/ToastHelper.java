/*
 * Shows short toasts through one shared Toast. For 2000 ms after a toast appears, further calls
 * only replace its text instead of stacking new toasts.
 */
package com.cynefen.helper;

import android.os.Handler;
import android.widget.Toast;

import com.cynefen.CynefenApplication;

/**
 * 辅助显示Toast消息, 避免长时间显示Toast消息函数
 */
public class ToastHelper {

    static Toast currentToast;

    public static void show(String message) {
        if (currentToast == null) {
            currentToast = Toast.makeText(CynefenApplication.getInstance(),
                    message, Toast.LENGTH_SHORT);
            currentToast.show();
            // new Handler() binds to the calling thread's Looper, so show must run on a Looper
            // thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    currentToast = null;
                }
            }, 2000);
        } else {
            currentToast.setText(message);
        }
    }
}
