/*
 * Serializes a LiveStreamingSource to and from a Parcel by hand and wraps it as a Parcelable
 * through the Parceler ParcelWrapper interface. writeToParcel starts write with a fresh set of
 * identity handles, and the CREATOR starts read with a fresh handle map. This lets an instance
 * that repeats within one parcel be written once and restored as the same object. Reads must
 * mirror the write order: handle, presence flag, source, type.
 */
package com.cynefen.mv_.model.dto.live

import android.os.Parcel
import android.os.Parcelable

import java.util.HashMap
import java.util.HashSet

import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `LiveStreamingSource$$Parcelable` : Parcelable, ParcelWrapper<LiveStreamingSource> {
    private var liveStreamingSource: LiveStreamingSource? = null

    constructor(liveStreamingSource: LiveStreamingSource?) {
        this.liveStreamingSource = liveStreamingSource
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(liveStreamingSource, parcel, flags, HashSet<Int>())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): LiveStreamingSource? {
        return liveStreamingSource
    }

    class ParcelableCreator : Parcelable.Creator<`LiveStreamingSource$$Parcelable`> {
        override fun newArray(size: Int): Array<`LiveStreamingSource$$Parcelable`?> {
            return arrayOfNulls<`LiveStreamingSource$$Parcelable`>(size)
        }

        override fun createFromParcel(parcel: Parcel): `LiveStreamingSource$$Parcelable` {
            return `LiveStreamingSource$$Parcelable`(
                    `LiveStreamingSource$$Parcelable`.read(parcel, HashMap<Int, Any?>())
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableCreator()

        @JvmStatic
        fun write(`object`: LiveStreamingSource?, parcel: Parcel, parcelFlags: Int, set: MutableSet<Int>) {
            // The identity hash is the instance's key, and null gives 0. Equal but distinct
            // objects get separate handles.
            val handle = System.identityHashCode(`object`)
            parcel.writeInt(handle)

            // A handle already in the set means this instance was written earlier, so only the
            // handle is emitted. For example, writing one object twice yields handle, 1, source,
            // type, and then just the handle.
            if (!set.contains(handle)) {
                set.add(handle)
                when (`object`) {
                    null -> parcel.writeInt(-1)

                    else -> {
                        parcel.writeInt(1)
                        parcel.writeString(`object`.source)
                        parcel.writeString(`object`.type)
                    }
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, map: MutableMap<Int, Any?>): LiveStreamingSource? {
            var `object`: LiveStreamingSource? = null

            val handle = parcel.readInt()
            when {
                // A handle seen before returns the earlier instance. A null entry under a non-zero
                // handle means that instance is still being built, so reading stops with an
                // exception.
                map.containsKey(handle) -> {
                    `object` = map[handle] as LiveStreamingSource?
                    if (`object` == null && handle != 0) {
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    }
                }

                parcel.readInt() == -1 -> map.put(handle, null)

                else -> {
                    // Marks the handle as under construction before the object exists.
                    map.put(handle, null)

                    `object` = LiveStreamingSource()
                    map.put(handle, `object`)
                    `object`.source = parcel.readString()
                    `object`.type = parcel.readString()
                }
            }
            return `object`
        }
    }
}
