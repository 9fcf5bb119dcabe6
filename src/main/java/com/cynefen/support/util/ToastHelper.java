/*
 * Keeps one short toast at a time: the first call creates and shows it and clears the field 2000
 * ms later, and calls within that window only replace the text of the same toast.
 */
package com.cynefen.support.util;

import android.os.Handler;
import android.widget.Toast;

import com.cynefen.CynefenApplication;

public class ToastHelper {

    private static Toast toast;

    public static void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(CynefenApplication.getInstance(), text, Toast.LENGTH_SHORT);
            toast.show();

            // new Handler() binds to the calling thread's looper, so showToast must be called on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast = null;
                }
            }, 2000);
        } else {
            toast.setText(text);
        }
    }
}
