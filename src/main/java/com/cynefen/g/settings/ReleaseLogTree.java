package com.cynefen.g.settings;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logging tree that drops verbose and debug messages.
 */
public class ReleaseLogTree extends timber.log.Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            //只输出info及以上优先级日志
            return;
        }

        // Replace null or empty tag with our default
        if (TextUtils.isEmpty(tag)) {
            tag = "com.cynefen";
        }

        // ASSERT goes through Log.wtf. The message already carries the stack trace of any
        // throwable, so it is logged as it is.
        if (priority == Log.ASSERT) {
            Log.wtf(tag, message);
        } else {
            // The message is printed as given.
            Log.println(priority, tag, message);
        }
    }
}
