/*
 * Carries one live replay record and makes it Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must keep the same field order: id,
 * replays, title, snapshot, startedAt, closedAt.
 */
package com.cynefen.mv_.model.dto.live

import android.os.Parcel
import android.os.Parcelable

/**
 * 直播回放DTO
 */
data class LiveRecord (
        /**
         * 回放ID
         */
        var id: String? = null,
        /**
         * 回放内容。
         */
        var replays: ShareStreamInfo? = null,
        /**
         * 回放标题。
         */
        var title: String = "",
        /**
         * 回放显示的封面。
         */
        var snapshot: String? = null,
        /**
         * 分享开始的时间戳。
         */
        var startedAt: Long? = null,
        /**
         * 分享关闭的时间戳。
         */
        var closedAt: Long? = null
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A startedAt or closedAt
     * that was null when written comes back as 0L, not null.
     */
    constructor(source: Parcel) : this(
    source.readString(), 
    source.readParcelable<ShareStreamInfo>(ShareStreamInfo::class.java.classLoader),
    source.readString(),
    source.readString(),
    source.readLong(),
    source.readLong()
    )

    /**
     * 描述包含在数据中的parcel的特殊类型的描述
     *
     * @return 描述内容种类的有效位掩码
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * 将parcel中的对象扁平化
     *
     * @param dest the Parcel
     * @param flags the flags
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(id)
        // Written with flags 0; the Parcel constructor reads the nested ShareStreamInfo back using
        // that class's own class loader.
        dest?.writeParcelable(replays, 0)
        dest?.writeString(title)
        dest?.writeString(snapshot)
        // Null timestamps are written as 0 because writeLong cannot hold null.
        dest?.writeLong(startedAt?:0L)
        dest?.writeLong(closedAt?:0L)
    }

    companion object {
        /**
         * 从 Parcel 创建 LiveRecord
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LiveRecord> = object : Parcelable.Creator<LiveRecord> {
            override fun createFromParcel(source: Parcel): LiveRecord {
                return LiveRecord(source)
            }

            override fun newArray(size: Int): Array<LiveRecord?> {
                return arrayOfNulls(size)
            }
        }
    }
}
