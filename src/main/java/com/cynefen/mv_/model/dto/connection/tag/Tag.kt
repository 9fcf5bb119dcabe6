/*
 * Holds a tag with an optional id, a name, an agreement flag and an agree count, and can be
 * parcelled. Equality and hashing use only the name, so collections treat tags with the same name
 * as one.
 */
package com.cynefen.mv_.model.dto.connection.tag

import android.os.Parcel
import android.os.Parcelable

class Tag(var id: String? = null,
          var name: String? = null,
          var agree: Boolean = true,
          var agreeCount: Int = 0) : Parcelable {
    constructor(name: String) : this(null, name)

    /**
     * Starts from the defaults, then overwrites each field in the order writeToParcel uses.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        agree = parcel.readByte() != 0.toByte()
        agreeCount = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // The boolean is stored as a single byte, and any nonzero byte reads back as true.
        dest.writeByte(if (agree) 1 else 0)
        dest.writeInt(agreeCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tag> = object : Parcelable.Creator<Tag> {
            override fun createFromParcel(source: Parcel): Tag = Tag(source)
            override fun newArray(size: Int): Array<Tag> = Array(size) { Tag() }
        }
    }

    /**
     * Tags with ids "a" and "b" but the same name are equal; this matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass) return false
        other as Tag
        if (name == other.name) return true
        return false
    }

    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }
}
