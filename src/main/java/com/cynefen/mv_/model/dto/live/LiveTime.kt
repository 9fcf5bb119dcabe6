/*
 * Time entry in a live data list that reports TYPE_TIME. Two LiveTime values are equal exactly
 * when their time values match, and they then hash the same.
 */
package com.cynefen.mv_.model.dto.live

class LiveTime(
        val time: Long
) : LiveData {

    override fun type(): Int = LiveData.Companion.TYPE_TIME

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            javaClass != other?.javaClass -> false
            else -> {
                other as LiveTime
                time == other.time
            }
        }
    }

    override fun hashCode(): Int = time.hashCode()
}
