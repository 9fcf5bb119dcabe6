/*
 * Audio clip state passed between Android components as a Parcelable. The url, the duration and
 * the three flags are written and read back in the same order, with one byte per flag.
 */
package com.cynefen.mv_.model.dto.live

import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class AudioMessage(
        var url: String? = null,
        var duration: Long = -1L,
        var read: Boolean = true,
        var downloading: Boolean = false,
        var played: Boolean = false

) : Parcelable {
    /**
     * Declared outside the constructor, so it is left out of the parcel and of data-class equals
     * and copy.
     */
    var file: File? = null


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AudioMessage> = object : Parcelable.Creator<AudioMessage> {
            override fun createFromParcel(source: Parcel): AudioMessage = AudioMessage(source)
            override fun newArray(size: Int): Array<AudioMessage?> = arrayOfNulls(size)
        }
    }

    /**
     * Must read fields in the order writeToParcel writes them; a byte of 1 means true, anything
     * else false.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readLong(),
            1.toByte() == source.readByte(),
            1.toByte() == source.readByte(),
            1.toByte() == source.readByte()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(url)
        dest?.writeLong(duration)
        dest?.writeByte((if (read) 1 else 0).toByte())
        dest?.writeByte((if (downloading) 1 else 0).toByte())
        dest?.writeByte((if (played) 1 else 0).toByte())
    }
}
