/*
 * Formats a message timestamp for display in the default time zone, using today's date as the
 * reference.
 */
package com.cynefen.helper;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class MessageTimeHelper {
    private static final String TAG = MessageTimeHelper.class.getSimpleName();

    public static String formatMessageTime(Long timeInMillis) {
        DateTime dateTime = new DateTime();
        DateTime messageTime = new DateTime(timeInMillis);
        Days days = Days.daysBetween(dateTime.toLocalDate(), messageTime.toLocalDate());
        // A negative day count means the message fell on an earlier calendar day and is shown as
        // MM-dd HH:mm. A message from today, or from a later day, shows only HH:mm.
        if (days.getDays() < 0) {
            return messageTime.toString("MM-dd HH:mm");
        } else {
            return messageTime.toString("HH:mm");
        }
    }
}
