/*
 * Turns timestamps into short Chinese time labels for live posts and comments, and checks uids
 * against CynefenApplication's current user to find the user's own comments and replies to them.
 */
package com.cynefen.format

import com.cynefen.CynefenApplication
import com.cynefen.mv_.model.dto.live.Comment
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.utils.DateUtils

public fun formatLiveTime(live: Live): String {
    val postTimeStr: String
    val now = DateUtils.currentMillis()
    // Only a daysBetween(now, sortField) result of -2 or less takes the date form; every other
    // value, whether today or not, goes to the branch below.
    if (DateUtils.daysBetween(now, live.getSortField()) <= -2) {
        // 前天及更早的时间按照 yy/MM/dd 表示
        postTimeStr = DateUtils.format(live.getSortField(), "yy/MM/dd")
    } else {
        val timeBuilder = StringBuilder()
        if (DateUtils.isSameDay(live.getSortField(), now)) {
            val date = DateUtils.toDateTime(live.getSortField())
            // hh is a 12-hour clock, so the prefix carries the half of the day: 13:05 shows as
            // 下午01:05.
            if (date.hour < 12) {
                timeBuilder.append(DateUtils.format(live.getSortField(), "上午hh:mm"))
            } else {
                timeBuilder.append(DateUtils.format(live.getSortField(), "下午hh:mm"))
            }
        } else {
            timeBuilder.append("昨天 ")
        }
        postTimeStr = timeBuilder.toString()
    }
    return postTimeStr
}

public fun formatRelativeTime(time: Long): String {
    val now = DateUtils.currentMillis()
    // Unlike formatLiveTime, time is the first argument here, and the branches below read a count
    // of 7 or more as older.
    val daysBetween = DateUtils.daysBetween(time, now).toInt()
    var timeStr: String

    if (DateUtils.toDateTime(time).hour < 12) {
        timeStr = DateUtils.format(time, "上午hh:mm")
    } else {
        timeStr = DateUtils.format(time, "下午hh:mm")
    }
    if (!DateUtils.isSameDay(now, time)) {
        // Example: 10 days gives the full date plus the clock time, 3 days gives the weekday plus
        // the clock time, and 0 or 1 gives the yesterday label.
        if (daysBetween >= 7) {
            timeStr = DateUtils.format(time, "yyyy年M月d日") + " " + timeStr
        } else if (daysBetween > 1 && daysBetween < 7) {
            timeStr = DateUtils.format(time, "EEE") + " " + timeStr
        } else {
            timeStr = "昨天 " + timeStr
        }
    }
    return timeStr
}

/**
 * A missing reply target or a null uid gives false.
 */
public fun isReplyToMe(comment: Comment): Boolean {
    return comment.content?.replied?.uid != null &&
            comment.content?.replied?.uid.equals(CynefenApplication.instance.currentUser.uid)
}

public fun isOwnComment(comment: Comment): Boolean {
    return comment.commenter?.uid != null && comment.commenter?.uid.equals(CynefenApplication.instance.currentUser.uid)
}
