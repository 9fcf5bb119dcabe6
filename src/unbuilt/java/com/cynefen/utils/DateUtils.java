/*
 * Formats timestamps relative to the current time. getInstance resets the static start-of-year and
 * start-of-day calendars on every call, and formatCommonDate picks a pattern by comparing against
 * them.
 */
package com.cynefen.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static DateUtils instance;

    private static Calendar startOfYear;

    private static Calendar startOfDay;

    private DateUtils() {
    }

    public static DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance.updateCalendars();
    }

    /**
     * Both calendars use the default time zone and the moment of this call, set back to midnight.
     * An instance kept past midnight compares against the old day until this is called again.
     */
    public DateUtils updateCalendars() {
        startOfYear = Calendar.getInstance();
        startOfYear.set(Calendar.DAY_OF_YEAR, 1);
        startOfYear.set(Calendar.HOUR_OF_DAY, 0);
        startOfYear.set(Calendar.MINUTE, 0);
        startOfYear.set(Calendar.SECOND, 0);
        startOfYear.set(Calendar.MILLISECOND, 0);

        startOfDay = Calendar.getInstance();
        startOfDay.set(Calendar.HOUR_OF_DAY, 0);
        startOfDay.set(Calendar.MINUTE, 0);
        startOfDay.set(Calendar.SECOND, 0);
        startOfDay.set(Calendar.MILLISECOND, 0);

        return this;
    }

    /**
     * class the date in different ways:
     * p. less than this year, 1999-12-25;
     * p. between this year and today: 12-25;
     * p. in today: 16:30
     */
    public String formatCommonDate(long timestamp) {
        // Before the year start gives year-month-day, after today's midnight (future times
        // included) gives hours:minutes, and anything else gives month-day. A timestamp exactly at
        // midnight falls into the month-day case.
        return timestamp < startOfYear.getTimeInMillis() ?
                formatDate(timestamp, "yyyy-MM-dd") :
                timestamp > startOfDay.getTimeInMillis() ?
                        formatDate(timestamp, "HH:mm") :
                        formatDate(timestamp, "MM-dd");
    }

    public static String formatDate(long timestamp, String pattern) {
        // Builds a new formatter on each call, using the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(new Date(timestamp));
    }
}
