/*
 * Carries a shareable item (id, type, title, image and description) between Android components as
 * a Parcelable. The Parcel constructor reads the fields in exactly the order that writeToParcel
 * writes them. The framework rebuilds instances through CREATOR.
 */
package com.cynefen.mv_.model.dto.live

import android.os.Parcel
import android.os.Parcelable

data class ShareMessage(
                        var id :String ?= null,
                        var type :String = "",
                        var title : String = "",
                        var image : String = "",
                        var description : String = ""
                         ) : Parcelable {
    /**
     * Reads id with readSerializable to match writeSerializable in writeToParcel. Changing the
     * method or the order on either side shifts every later field.
     */
    constructor(source: Parcel) : this(
    source.readSerializable() as String?,
    source.readString(),
    source.readString(),
    source.readString(),
    source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeSerializable(id)
        dest?.writeString(type)
        dest?.writeString(title)
        dest?.writeString(image)
        dest?.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareMessage> = object : Parcelable.Creator<ShareMessage> {
            override fun createFromParcel(source: Parcel): ShareMessage = ShareMessage(source)
            override fun newArray(size: Int): Array<ShareMessage?> = arrayOfNulls(size)
        }
        /**
         * Constants for the type field; a plain String is not limited to these.
         */
        const val TYPE_CAREER:String = "career"
        const val TYPE_JOB:String = "job"
        const val TYPE_COMPANY :String = "company"
    }
}
