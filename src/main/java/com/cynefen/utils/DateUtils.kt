/*
 * Date helpers that move between epoch milliseconds and local date-times in the device's default
 * time zone, then format, compare or measure spans on those local values. Most methods go through
 * toDateTime, so results follow the zone the device is set to.
 */
package com.cynefen.utils

import android.util.Log
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalUnit

object DateUtils {
    private val SECONDS_PER_DAY = 86400L

    @JvmStatic
    fun currentMillis(): Long {
        return Instant.now().toEpochMilli()
    }

    @JvmStatic
    fun toMillis(dateTime: LocalDateTime): Long {
        return dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    @JvmStatic
    fun toDateTime(millis: Long): LocalDateTime {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())
    }

    @JvmStatic
    fun toLocalDate(millis: Long): LocalDate {
        return toDateTime(millis).toLocalDate()
    }

    // Compares the given instant against the current instant
    @JvmStatic
    fun isAfterNow(millis: Long): Boolean {
        return Instant.ofEpochMilli(millis).isAfter(Instant.now())
    }

    @JvmStatic
    fun format(millis: Long, pattern: String): String {
        // Throws on an invalid pattern; formatOrEmpty is the variant that catches errors.
        return DateTimeFormatter.ofPattern(pattern).format(toDateTime(millis))
    }

    @JvmStatic
    fun formatOrEmpty(millis: Long?, pattern: String): String {
        try {
            // A null millis fails at !! and, like a bad pattern, lands in the catch, which returns
            // an empty string.
            return DateTimeFormatter.ofPattern(pattern).format(toDateTime(millis!!))
        } catch (e: Exception) {
            Log.d(DateUtils::class.java.simpleName, "exception in formatting", e)
            return ""
        }
    }

    @JvmStatic
    fun formatSmart(millis: Long): String {
        return if (isBeforeDay(millis, DateUtils.currentMillis())) {
            format(millis, "yyyy-MM-dd")
        } else {
            if (isSameDay(millis, DateUtils.currentMillis())) {
                format(millis, "HH:mm")
            } else {
                format(millis, "MM-dd")
            }
        }
    }

    @JvmStatic
    fun between(unit: TemporalUnit, fromMillis: Long, toMillis: Long): Long {
        // Counts whole units only and goes negative when toMillis is earlier. For example, 23:00
        // to 01:00 the next day is 0 days but 120 minutes.
        return unit.between(toDateTime(fromMillis), toDateTime(toMillis))
    }

    @JvmStatic
    fun monthsBetween(fromMillis: Long, toMillis: Long): Long {
        return between(ChronoUnit.MONTHS, fromMillis, toMillis)
    }

    @JvmStatic
    fun daysBetween(fromMillis: Long, toMillis: Long): Long {
        return between(ChronoUnit.DAYS, fromMillis, toMillis)
    }

    @JvmStatic
    fun minutesBetween(fromMillis: Long, toMillis: Long): Long {
        return between(ChronoUnit.MINUTES, fromMillis, toMillis)
    }

    // Both date fields of the two local date-times must match
    @JvmStatic
    fun isSameDay(firstDateTime: Long, secondDateTime: Long): Boolean {
        val first = toDateTime(firstDateTime)
        val second = toDateTime(secondDateTime)
        return first.year == second.year && first.dayOfYear == second.dayOfYear;
    }

    @JvmStatic
    fun isBeforeDay(firstDateTime: Long, secondDateTime: Long): Boolean {
        // Compares only the years, so the last day of one year counts as before the first day of
        // the next, while two days in the same year never do.
        return toDateTime(firstDateTime).year < toDateTime(secondDateTime).year;
    }

    fun LocalDateTime.millis(): Long {
        return this.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    fun formatDuration(duration: Long): String {
        // Integer division drops the sub-second part: 125000 ms gives 125 s and "02:05". Minutes
        // are not capped at 59 or carried into hours.
        var seconds = duration / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}
