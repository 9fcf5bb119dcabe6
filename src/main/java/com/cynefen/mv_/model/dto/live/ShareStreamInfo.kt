/*
 * Holds stream URLs for the original source and for 720p and 480p variants. Fastjson maps them
 * from the keys "720p" and "480p", because Kotlin names can't start with a digit. Instances also
 * pass between components as Parcelables.
 */
package com.cynefen.mv_.model.dto.live

import android.os.Parcel
import android.os.Parcelable

import com.alibaba.fastjson.annotation.JSONField

data class ShareStreamInfo (
        var origin: String? = null,
        @JSONField(name = "720p")
        var p720: String? = null,
        @JSONField(name = "480p")
        var p480:String ? =null

):Parcelable{
    /**
     * Reads origin, p720 and p480 in the same order that writeToParcel writes them, and any of
     * them may be null.
     */
    constructor(source: Parcel) : this(
     source.readString(),
     source.readString(),
     source.readString()
     )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(origin)
        dest?.writeString(p720)
        dest?.writeString(p480)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareStreamInfo> = object : Parcelable.Creator<ShareStreamInfo> {
            override fun createFromParcel(source: Parcel): ShareStreamInfo = ShareStreamInfo(source)
            override fun newArray(size: Int): Array<ShareStreamInfo?> = arrayOfNulls(size)
        }
    }
}
