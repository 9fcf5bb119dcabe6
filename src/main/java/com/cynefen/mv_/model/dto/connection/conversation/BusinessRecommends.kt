/*
 * Groups a summary with a list of BusinessRecommend items and parcels them together. The list is
 * written through each item's own writeToParcel and rebuilt with BusinessRecommend.CREATOR.
 */
package com.cynefen.mv_.model.dto.connection.conversation

import android.os.Parcel
import android.os.Parcelable

data class BusinessRecommends(var summary: String = "",
                              var contents: List<BusinessRecommend> = emptyList()) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessRecommends> = object : Parcelable.Creator<BusinessRecommends> {
            override fun createFromParcel(source: Parcel): BusinessRecommends = BusinessRecommends(source)
            override fun newArray(size: Int): Array<BusinessRecommends?> = arrayOfNulls(size)
        }
    }

    constructor(source: Parcel) : this(
            source.readString(),
            source.createTypedArrayList(BusinessRecommend.CREATOR))

    override fun describeContents() = 0

    /**
     * Writes summary first, then the typed list, matching the Parcel constructor; if the parcel is
     * null, nothing is written.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(summary)
        parcel?.writeTypedList(contents)
    }
}
