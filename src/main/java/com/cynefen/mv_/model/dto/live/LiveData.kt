/*
 * Sets the contract for live content items, each of which reports an int type. In the user, host
 * and guest groups, the digit above 0x100 names the speaker (1 user, 2 host, 3 guest) and the low
 * digit names the media (1 text, 2 image, 3 audio). For example, 0x302 is a guest image.
 */
package com.cynefen.mv_.model.dto.live

import android.support.annotation.IntDef

interface LiveData {
    fun type() : Int
    companion object {
        /**
         * TYPE_UNKNOWN is not in the IntDef below, so lint flags it wherever LiveDataType is
         * required.
         */
        const val TYPE_UNKNOWN = 0

        //公共类型
        const val TYPE_TIME = 0x001
        const val TYPE_HINT = 0x002
        const val TYPE_COMMENT = 0x003


        //用户起评
        const val TYPE_USER_TEXT = 0x101
        const val TYPE_USER_IMAGE = 0x102
        const val TYPE_USER_AUDIO = 0x103

        //嘉宾起评
        const val TYPE_GUEST_TEXT = 0x301
        const val TYPE_GUEST_IMAGE = 0x302
        const val TYPE_GUEST_AUDIO = 0x303

        //主持人起评
        const val TYPE_HOST_TEXT = 0x201
        const val TYPE_HOST_IMAGE = 0x202
        const val TYPE_HOST_AUDIO = 0x203
    }

    /**
     * Lint checks int values against the twelve types listed here, and the annotation is gone at
     * runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
            TYPE_TIME,
            TYPE_HINT,
            TYPE_USER_TEXT,
            TYPE_USER_IMAGE,
            TYPE_HOST_TEXT,
            TYPE_HOST_IMAGE,
            TYPE_COMMENT,
            TYPE_GUEST_TEXT,
            TYPE_GUEST_IMAGE,
            TYPE_USER_AUDIO,
            TYPE_GUEST_AUDIO,
            TYPE_HOST_AUDIO
    )
    annotation class LiveDataType
}
