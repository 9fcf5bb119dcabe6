/*
 * Wraps an IssueField for Android Parcels using the same identity-hash scheme as the
 * CompetitiveStrength wrapper: a hash int, a -1/1 null marker, then the fields. Each nullable Int
 * and Boolean field gets its own -1/1 marker and is written only when present, with Booleans
 * stored as 1 or 0. The four strings go in directly. read consumes exactly what write emits, in
 * the same order, so any field change must be made in both.
 */
package com.cynefen.mv_.model.dto.career

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `IssueField$$Parcelable`(field: IssueField?) : Parcelable, ParcelWrapper<IssueField> {

    private val issueField: IssueField? = field

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each write starts with an empty set, so repeats are only collapsed inside one call.
        write(this.issueField, parcel, flags, HashSet<Int>())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): IssueField? {

        return this.issueField
    }

    class IssueFieldCreator : Parcelable.Creator<`IssueField$$Parcelable`> {
        override fun createFromParcel(parcel: Parcel): `IssueField$$Parcelable` {
            return `IssueField$$Parcelable`(read(parcel, HashMap<Int, Any?>()))
        }

        override fun newArray(size: Int): Array<`IssueField$$Parcelable`?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = IssueFieldCreator()

        // writes the identity hash first so repeated instances are written only once
        @JvmStatic
        fun write(field: IssueField?, parcel: Parcel, flags: Int, s: MutableSet<Int>) {
            val i = System.identityHashCode(field)
            parcel.writeInt(i)

            if (s.contains(i)) return

            s.add(i)

            if (field == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
            }
            if (field == null) return

            // Example: minLength 5, required null and maxLength 200 write 1,5, then text, value,
            // key and tips, then -1, then 1,200.
            if (field.minLength == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
            }

            // The !! is needed because a mutable property is not smart-cast after the null check.
            if (field.minLength != null) parcel.writeInt(field.minLength!!)

            parcel.writeString(field.text)

            parcel.writeString(field.value)

            parcel.writeString(field.key)

            parcel.writeString(field.tips)

            if (field.required == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
            }

            if (field.required != null) parcel.writeInt(if (field.required!!) 1 else 0)

            if ( field.maxLength == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
            }

            if ( field.maxLength != null) parcel.writeInt(field.maxLength!!)
        }

        @JvmStatic
        fun read(parcel: Parcel, m: MutableMap<Int, Any?>): IssueField? {
            var obj: IssueField? = null
            val i = parcel.readInt()

            // A seen hash returns the cached object. A cached null under a nonzero hash signals an
            // object still under construction.
            if (m.containsKey(i)) {
                obj = m[i] as IssueField?
                if (obj == null && i != 0) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return obj
            }

            if (parcel.readInt() == -1) {
                m.put(i, null)
                return m[i] as IssueField?
            }

            // Registering null first marks this hash as in progress. The real object replaces it
            // before any field is read.
            m.put(i, null)
            obj = IssueField()

            m.put(i, obj)

            // Marker 1 reads the value that follows and -1 gives null, so a null that was written
            // comes back null rather than as the class default.
            obj.minLength = if (parcel.readInt() >= 0) parcel.readInt() else null

            obj.text = parcel.readString()

            obj.value = parcel.readString()

            obj.key = parcel.readString()

            obj.tips = parcel.readString()

            // A stored 1 means true and 0 means false.
            obj.required = if (parcel.readInt() >= 0) parcel.readInt() == 1 else null

            obj.maxLength = if (parcel.readInt() >= 0) parcel.readInt() else null

            return obj
        }
    }


    /**
     * Auto generated parcelable creator
     */
    @SuppressWarnings("unchecked")
    class GeneratedCreator : Parcelable.Creator<`IssueField$$Parcelable`> {
        /**
         * Builds the wrapper the same way IssueFieldCreator does, with each read starting from an
         * empty map.
         */
        override fun createFromParcel(parcel: Parcel) : `IssueField$$Parcelable` {
            return `IssueField$$Parcelable`(`IssueField$$Parcelable`.read(parcel, HashMap<Int, Any?>()))
        }

        override fun newArray(size: Int) : Array<`IssueField$$Parcelable`?> {
            return arrayOfNulls<`IssueField$$Parcelable`>(size)
        }
    }
}
