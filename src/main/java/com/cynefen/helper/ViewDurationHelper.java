/*
 * Formats a count of seconds into a short label.
 */
package com.cynefen.helper;

public class ViewDurationHelper {

    private static final String logTag = ViewDurationHelper.class.getSimpleName();

    public static String formatDuration(Long duration) {
        String result;
        // 59 gives "59s", 125 gives "2min" by integer division, and 600 or more gives the fixed
        // label.
        if (duration < 60) {
            result = duration + "s";
        } else if (duration < 600) {
            result = duration / 60 + "min";
        } else {
            result = "10min以上";
        }
        return result;
    }
}
