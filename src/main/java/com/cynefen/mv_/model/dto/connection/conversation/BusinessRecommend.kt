/*
 * Carries one recommendation item (title, body text and optional url, intent and image) and makes
 * it Parcelable so it can pass between Android components. writeToParcel and the Parcel
 * constructor must agree on field order.
 */
package com.cynefen.mv_.model.dto.connection.conversation

import android.os.Parcel
import android.os.Parcelable

data class BusinessRecommend(var title: String = "",
                             var content: String = "",
                             var url: String? = null,
                             var intent: String? = null,
                             var image: String? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessRecommend> = object : Parcelable.Creator<BusinessRecommend> {
            override fun createFromParcel(source: Parcel): BusinessRecommend = BusinessRecommend(source)
            override fun newArray(size: Int): Array<BusinessRecommend> = Array(size) { BusinessRecommend() }
        }
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; swapping any two reads would
     * silently swap their values.
     */
    constructor(parcel: Parcel) : this(
    title = parcel.readString(),
    content = parcel.readString(),
    url = parcel.readString(),
    intent = parcel.readString(),
    image = parcel.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with (dest) {
        writeString(title)
        writeString(content)
        writeString(url)
        writeString(intent)
        writeString(image)
    }

    /**
     * Chooses the target: url wins when it has text, otherwise intent; a url of only spaces falls
     * through to intent.
     */
    fun getAction(): String {
        if (!url.isNullOrBlank()) return url!!
        if (!intent.isNullOrBlank()) return intent!!
        return ""
    }
}
