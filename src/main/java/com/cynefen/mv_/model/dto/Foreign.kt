/*
 * Foreign is a country record that is parsed from JSON, stored in the fforeign table and passed
 * between Android components as a Parcelable. The JSON key countryId fills code, which is also the
 * primary key. writeToParcel and the Parcel constructor handle the same four strings, and their
 * order must stay identical.
 */
package com.cynefen.mv_.model.dto

import android.os.Parcel
import android.os.Parcelable
import com.alibaba.fastjson.annotation.JSONField
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "fforeign")
class Foreign : Parcelable{
    constructor() : super()

    constructor(source: Parcel) : this() {
        code = source.readString()
        name = source.readString()
        index = source.readString()
        pinyin = source.readString()
    }

    @JSONField(name = "countryId")
    @DatabaseField(id = true)
    var code: String? = null
    @DatabaseField
    var name: String? = null
    @DatabaseField
    var index: String? = null
    @DatabaseField
    var pinyin: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        dest.writeString(index)
        dest.writeString(pinyin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Foreign> = object : Parcelable.Creator<Foreign> {
            override fun createFromParcel(source: Parcel): Foreign {
                return Foreign(source)
            }

            // every slot holds a fresh, empty instance
            override fun newArray(size: Int): Array<Foreign> {
                return Array(size) { Foreign() }
            }
        }
    }
}
