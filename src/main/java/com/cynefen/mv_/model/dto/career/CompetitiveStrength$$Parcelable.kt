/*
 * Wraps a CompetitiveStrength so it can cross Android Parcel boundaries. On the wire each value is
 * an identity-hash int, then -1 for null or 1 for present, then reliability, completeness and
 * activeness as ints. A hash already written in the same pass is followed by nothing. read mirrors
 * write step by step and caches built objects by hash, so the two field orders must match exactly.
 */
package com.cynefen.mv_.model.dto.career

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `CompetitiveStrength$$Parcelable`(strength: CompetitiveStrength?) : Parcelable, ParcelWrapper<CompetitiveStrength> {

    private val competitiveStrength: CompetitiveStrength? = strength

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A fresh set per call means deduplication only spans this one write.
        write(competitiveStrength, parcel, flags, HashSet<Int>())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): CompetitiveStrength? {

        return this.competitiveStrength
    }

    class CompetitiveStrengthCreator : Parcelable.Creator<`CompetitiveStrength$$Parcelable`> {
        override fun createFromParcel(parcel: Parcel): `CompetitiveStrength$$Parcelable` {
            return `CompetitiveStrength$$Parcelable`(read(parcel, HashMap<Int, Any?>()))
        }

        override fun newArray(size: Int): Array<`CompetitiveStrength$$Parcelable`?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = CompetitiveStrengthCreator()

        // writes the identity hash first so repeated instances are written only once
        @JvmStatic
        fun write(competitiveStrength: CompetitiveStrength?, parcel: Parcel, flags: Int, s: MutableSet<Int>) {
            // identityHashCode(null) is 0, so a null argument is written under key 0.
            val i = System.identityHashCode(competitiveStrength)
            parcel.writeInt(i)

            // Example: writing one instance twice with the same set emits h,1,r,c,a and then just
            // h.
            if (s.contains(i)) return

            s.add(i)

            if (competitiveStrength == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
            }
            if (competitiveStrength == null) return

            parcel.writeInt(competitiveStrength.reliability)

            parcel.writeInt(competitiveStrength.completeness)

            parcel.writeInt(competitiveStrength.activeness)
        }

        @JvmStatic
        fun read(parcel: Parcel, m: MutableMap<Int, Any?>): CompetitiveStrength? {
            val isNotNull: Int?
            val i = parcel.readInt()

            // A cached hash returns the earlier object. A cached null under a nonzero key means
            // that object is still being built, so reading cannot continue.
            if (m.containsKey(i)) {
                val competitiveStrength = m[i] as CompetitiveStrength?
                if (competitiveStrength == null && i != 0) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return competitiveStrength
            }
            isNotNull = parcel.readInt()

            if (isNotNull == -1) {
                m.put(i, null)
                return m[i] as CompetitiveStrength?
            }

            var obj: CompetitiveStrength? = null

            // The null placeholder marks this hash as in progress before any fields are read.
            m.put(i, null)
            obj = CompetitiveStrength()

            m.put(i, obj)

            obj.reliability = parcel.readInt()

            obj.completeness = parcel.readInt()

            obj.activeness = parcel.readInt()

            return obj
        }
    }


}
