package com.cynefen.mv_.model.dto.live

import android.os.Parcel
import android.os.Parcelable
import com.cynefen.data.common.Image

/**
 * A guest speaker of a live (Live.guests), shown as a Specialist.
 */
class Guest() : Parcelable {

    var id: String? = null
    var title: String? = null
    var intro: String? = null
    var accountName: String? = null
    var accountAvatar: Image? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        title = parcel.readString()
        intro = parcel.readString()
        accountName = parcel.readString()
        accountAvatar = parcel.readParcelable<Image>(Image::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(intro)
        dest.writeString(accountName)
        dest.writeParcelable(accountAvatar, 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Guest> = object : Parcelable.Creator<Guest> {
            override fun createFromParcel(parcel: Parcel): Guest = Guest(parcel)

            override fun newArray(size: Int): Array<Guest?> = arrayOfNulls(size)
        }
    }
}
