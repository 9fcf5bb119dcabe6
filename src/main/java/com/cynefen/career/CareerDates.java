/*
 * Formats a nullable month value as yyyy-MM, or returns the given default.
 */
package com.cynefen.career;

import com.cynefen.utils.DateUtils;

public class CareerDates {

    public static String formatMonthOrDefault(Long month, String def) {
        return month != null ? DateUtils.formatOrEmpty(month, "yyyy-MM") : def;
    }
}
