package com.cynefen.mv_.model.dto.career

import android.os.Parcel
import android.os.Parcelable

/**
 * Auto generated parcelable creator
 */
@SuppressWarnings("unchecked")
class `IssueField$$Parcelable$Creator$$5` : Parcelable.Creator<`IssueField$$Parcelable`> {
	  /**
	   * Delegates to the wrapper constructor, which reads the null flag first.
	   */
	  override fun createFromParcel(parcel: Parcel) : `IssueField$$Parcelable` {
        return `IssueField$$Parcelable`(`IssueField$$Parcelable`.read(parcel, HashMap<Int, Any?>()))
    }

    /**
     * Every slot starts null.
     */
    override fun newArray(size: Int) : Array<`IssueField$$Parcelable`?> {
        return arrayOfNulls<`IssueField$$Parcelable`>(size)
    }
}
