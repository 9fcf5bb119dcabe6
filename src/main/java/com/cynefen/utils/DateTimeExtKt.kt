/*
 * Converts this local date-time, read in the device's default zone, to epoch milliseconds.
 */
package com.cynefen.utils

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

fun LocalDateTime.currentMillis(): Long {
    return this.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
}
