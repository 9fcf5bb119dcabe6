package com.cynefen.mv_.model.dto.live

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.StringDef
import com.alibaba.fastjson.annotation.JSONField
import com.cynefen.CynefenApplication
import com.cynefen.data.common.Image
import com.cynefen.mv_.model.dto.job.Company
import com.cynefen.mv_.model.dto.job.Job

class Live() : Parcelable, Comparable<Live> {

    constructor(parcel: Parcel) : this() {
        liveId = parcel.readString()
        host = parcel.readString()
        hostName = parcel.readString()
        hostAvatar = parcel.readParcelable(Image::class.java.classLoader)
        title = parcel.readString()
        subTitle = parcel.readString()
        category = parcel.readString()
        startDate = parcel.readLong()
        endDate = parcel.readLong()
        summaryUrl = parcel.readString()
        introUrl = parcel.readString()
        jobUrls = parcel.createStringArrayList()
        shareDesc = parcel.readString()
        description = parcel.readString()
        guests = parcel.createTypedArrayList(Guest.CREATOR)
        status = parcel.readString()
        counter = parcel.readInt()
        unread = parcel.readInt()
        unreadReply = parcel.readInt()
        subscribed = parcel.readByte() != 0.toByte()
        joinedAt = parcel.readLong()
        top = parcel.readByte() != 0.toByte()
        muted = parcel.readByte() != 0.toByte()
        canSendVoiceMessage = parcel.readByte() != 0.toByte()
        memberCounter = parcel.readInt()
        notice = parcel.readString()
        latestMembers = parcel.createTypedArrayList(Commenter.CREATOR)
        replays = parcel.createTypedArrayList(LiveRecord.CREATOR)
        onlineNumber = parcel.readString()
    }

    fun increaseUnread() {
        unread++
    }

    fun decreaseUnread() {
        if (unread > 0) {
            unread--
        }
    }

    fun increaseUnreadReply() {
        unreadReply = (unreadReply ?: 0) + 1
    }

    fun decreaseUnreadReply() {
        val oldUnreadReply = unreadReply
        if (oldUnreadReply == null) {
            unreadReply = 1
        } else {
            if (oldUnreadReply > 0) {
                unreadReply = oldUnreadReply -1
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(liveId)
        dest.writeString(host)
        dest.writeString(hostName)
        dest.writeParcelable(hostAvatar, 0)
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeString(category)
        dest.writeLong(startDate ?: 0L)
        dest.writeLong(endDate ?: 0L)
        dest.writeString(summaryUrl)
        dest.writeString(introUrl)
        dest.writeStringList(jobUrls)
        dest.writeString(shareDesc)
        dest.writeString(description)
        dest.writeTypedList(guests)
        dest.writeString(status)
        dest.writeInt(counter ?: 0)
        dest.writeInt(unread)
        dest.writeInt(unreadReply ?: 0)
        dest.writeByte(if (subscribed == true) 1 else 0)
        dest.writeLong(joinedAt ?: 0L)
        dest.writeByte(if (top) 1 else 0)
        dest.writeByte(if (muted == true) 1 else 0)
        dest.writeByte(if (canSendVoiceMessage) 1 else 0)
        dest.writeInt(memberCounter)
        dest.writeString(notice)
        dest.writeTypedList(latestMembers)
        dest.writeTypedList(replays)
        dest.writeString(onlineNumber)
    }

    override fun compareTo(other: Live): Int {
        if (localTopAt > 0 || other.localTopAt > 0) {
            return -(localTopAt.compareTo(other.localTopAt))
        }
        if (top || other.top) {
            return -(toppedAt.compareTo(other.toppedAt))
        }
        return -(getSortField().compareTo(other.getSortField()))
    }

    fun getSortField(): Long {
        return lastComment?.run {
            return Math.max(content?.createdAt?.toLong() ?: -1L, this@Live.joinedAt ?: (-1).toLong() - 1)
        } ?: (-1).toLong()
    }

    var liveId: String = ""
    /**
     * 渲染时使用转义处理后的notice
     */
    val escapedNotice: String by lazy {
        CynefenApplication.instance
                .liveNoticeBBProcessor.process(notice)
    }
    var displayTime: String = ""
    var host: String? = null
    var hostName: String? = null
    var hostAvatar: Image? = null
    var title: String? = null
    var subTitle: String? = null
    var category: String? = null
    var startDate: Long? = null
    var endDate: Long? = null
    var summaryUrl: String? = null
    var introUrl: String? = null
    var jobUrls: List<String>? = null
    var shareDesc: String? = null
    var description: String? = null
    var guests: List<Guest>? = null
    @LiveStatus
    var status: String? = null
    var counter: Int? = null
    var unread: Int = 0
    var unreadReply: Int? = null
    var subscribed: Boolean? = null
    var joinedAt: Long? = null
    var top: Boolean = false
    var muted: Boolean? = null
    var canSendVoiceMessage: Boolean = false

    // 置顶时间
    var toppedAt: Long = 0
    // 设置为非0值后，本地列表置顶
    var localTopAt: Long = 0

    var memberCounter: Int = 0
    var notice: String? = null
    var latestMembers: List<Commenter>? = null

    var replays: List<LiveRecord>? = null

    var onlineNumber: String? = null
    var lastComment: Comment? = null    // 最新评论

    var currentSlide: String? = null
    var slides: List<String>? = null
    var sharing: ShareStreamInfo? = null
    var sharingMedia: String? = null
    // 屏幕分享是否是当前用户
    var sharingByMe: Boolean = false

    // 相关公司，后台字段名为「companies」
    @JSONField(name = "companies")
    var relatedCompanies: List<Company>? = null
    var relatedJobs: List<Job>? = null

    companion object {
        const val STATUS_PENDING_TODAY = "pending_today"
        const val STATUS_PENDING = "pending"
        const val STATUS_ONGOING = "ongoing"
        const val STATUS_FINISHED = "finished"

        const val SHARING_CAMERA = "camera"
        const val SHARING_SLIDE = "slide"

        @JvmField
        val CREATOR: Parcelable.Creator<Live> = object : Parcelable.Creator<Live> {
            override fun createFromParcel(source: Parcel): Live {
                return Live(source)
            }

            override fun newArray(size: Int): Array<Live> {
                return Array(size) { Live() }
            }
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
            STATUS_PENDING_TODAY,
            STATUS_PENDING,
            STATUS_ONGOING,
            STATUS_FINISHED
    )
    annotation class LiveStatus
}
