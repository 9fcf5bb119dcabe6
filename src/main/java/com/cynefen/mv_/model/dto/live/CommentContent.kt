/*
 * Chat message model that ORMLite stores, fastjson maps and Android parcels. Each structured part
 * (image, emoji, audio, share and the replied comment) is held twice: once as an object and once
 * as a JSON string column. The setter on either side fills the other only while that other is
 * still null. So a database load through the string setters rebuilds the objects, and assigning an
 * object produces its column. Text is escaped when assigned and again, lazily, for list display. A
 * fixed subset of fields crosses a Parcel, written and read in the same order.
 */
package com.cynefen.mv_.model.dto.live

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.IntDef
import android.support.annotation.StringDef
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.j256.ormlite.field.DatabaseField
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.data.common.Image
import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

/**
 * 聊天消息.
 */
class CommentContent() : Parcelable {

    /**
     * 聊天内容的类型.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(TYPE_TEXT, TYPE_IMAGE, TYPE_AUDIO, TYPE_SHARE, TYPE_EMOJI, TYPE_DELETED)
    annotation class CommentContentType

    /**
     * 状态变量.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(STATE_NORMAL, STATE_SENDING, STATE_SENT, STATE_FAILED)
    annotation class CommentContentState
    /**
     * 评论内容的唯一ID.
     */
    @DatabaseField(id = true)
    var id: String? = null
    /**
     * 评论内容的类型.
     */
    @CommentContentType

    @DatabaseField
    var type: String? = null
    /**
     * 评论的创建时间.
     */
    @DatabaseField
    var createdAt: Long? = null
    /**
     * 是否为问题.
     */
    @DatabaseField
    @JSONField(name = "isQuestion")
    var question: Boolean = false
    /**
     * 评论是否属于"回复".
     */
    @DatabaseField
    @JSONField(name = "isReply")
    var reply: Boolean = false
    /**
     * @消息.
     */
    var atMe: Boolean = false
    /**
     * 文本内容.
     */
    @DatabaseField(useGetSet = true)
    var textMessage: String? = null
        set(value) {
            // Escaping runs only while escapedTextMessage is null, so assigning different text
            // later keeps the escaped form of the first text unless escapedTextMessage is cleared
            // first.
            field = value
            if (value != null && escapedTextMessage == null) {
                escapedTextMessage = CynefenApplication.instance.liveBBProcessor.process(value)
            }
        }

    /**
     * 已转义的文本内容.
     */

    var escapedTextMessage: String? = null

    /**
     * 已转义的文本内容，供评论列表使用.
     */
    val escapedTextMessageForList: String? by lazy {
        // Computed once, on first read, from whatever textMessage holds at that moment; later
        // changes to textMessage do not refresh it. commentContentSummary reads it for text
        // messages.
        CynefenApplication.instance.liveListBBProcessor.process(textMessage)
    }

    /**
     * 状态
     */
    @CommentContentState
    var state = STATE_NORMAL
    /**
     * 图片消息.
     */
    var image: Image? = null
        set(value) {
            field = value
            // The null guards keep the paired setters from looping: this sets imageString, whose
            // setter then sees image non-null and skips parsing.
            if (imageString == null && value != null) {
                imageString = JSON.toJSONString(image)
            }
        }

    /**
     * useGetSet makes ORMLite go through the setter, so loading a row also rebuilds image from the
     * stored JSON.
     */
    @DatabaseField(useGetSet = true)
    var imageString: String? = null
        set(value: String?) {
            field = value
            if (image == null && value != null) image = JSON.parseObject<Image>(value, Image::class.java)
        }
    /**
     * 表情消息.
     */
    var emoji: Image? = null
        set(value) {
            field = value
            // Same mirroring as image: the first non-null emoji fills emojiString, and a later
            // emoji leaves that string unchanged.
            if (emojiString == null && value != null) {
                emojiString = JSON.toJSONString(emoji)
            }
        }

    @DatabaseField(useGetSet = true)
    var emojiString: String? = null
        set(value) {
            field = value
            if (emoji == null && value != null) {
                emoji = JSON.parseObject(value, Image::class.java)
            }
        }
    /**
     * 音频消息.
     */
    var audioMessage: AudioMessage? = null
        set(value) {
            field = value
            // readParcelable in the Parcel constructor also lands in this setter, so an
            // unparcelled message regains its string column.
            if (audioMessageString == null && value != null) {
                audioMessageString = JSON.toJSONString(audioMessage)
            }
        }

    @DatabaseField(useGetSet = true)
    var audioMessageString: String? = null
        set(value: String?) {
            field = value
            if (audioMessage == null && value != null) audioMessage = JSON.parseObject<AudioMessage>(value, AudioMessage::class.java)
        }

    /**
     * 分享消息.
     */
    var shareMessage: ShareMessage? = null
        set(value) {
            field = value
            // shareMessage is not written to a Parcel, so after unparcelling both it and
            // shareMessageString stay null.
            if (shareMessageString == null && value != null) {
                shareMessageString = JSON.toJSONString(shareMessage)
            }
        }

    @DatabaseField(useGetSet = true)
    var shareMessageString: String? = null
        set(value: String?) {
            field = value
            if (shareMessage == null && value != null) {
                shareMessage = JSON.parseObject(value, ShareMessage::class.java)
            }
        }

    /**
     * 是否已读
     */
    var read: Boolean? = null
    /**
     * Mapped for JSON only; it has no DatabaseField, so it is not stored, though it is parcelled
     * as a byte.
     */
    @JSONField(name = "isAnnouncement")
    var announcement: Boolean = false

    /**
     * 是否已解答
     */
    @JSONField(name = "isAnswered")
    @DatabaseField
    var answered: Boolean = false

    /**
     * 被回复的评论
     */
    @DatabaseField(useGetSet = true)
    var repliedString: String? = null
        set(value: String?) {
            field = value
            // Mirrors replied the same way, so a stored repliedString brings back the replied
            // object on load.
            if (replied == null && value != null) {
                replied = JSON.parseObject(value, Replied::class.java)
            }
        }

    var replied: Replied? = null
        set(value) {
            field = value
            if (repliedString == null && value != null) {
                repliedString = JSON.toJSONString(replied)
            }
        }

    /**
     * True only when the flag and the object are both present; for example, reply true with
     * repliedString never set gives false.
     */
    fun isReply(): Boolean {
        return reply && null != replied
    }

    /**
     * 生成临时评论内容使用的ID.
     */
    fun generateTempId() {
        // Millisecond resolution: two calls in the same millisecond give the same id, and that id
        // is the ORMLite key.
        id = "temp-" + System.currentTimeMillis()
    }

    val commentContentSummary: String
        get() {
            var summary: String
            // Worked cases: TYPE_TEXT with a null escapedTextMessageForList gives an empty
            // summary; TYPE_EMOJI reuses the image label; TYPE_SHARE, TYPE_DELETED and a null type
            // fall to the unknown label.
            when (type) {
                CommentContent.TYPE_TEXT -> summary = escapedTextMessageForList ?: ""
                TYPE_IMAGE -> summary = getString(R.string.text_live_type_image_with_square_brackets)
                TYPE_AUDIO -> summary = getString(R.string.text_live_type_audio_with_square_brackets)
                TYPE_EMOJI -> summary = getString(R.string.text_live_type_image_with_square_brackets)
                else -> summary = getString(R.string.text_chat_unknown_type)
            }
            return summary
        }

    private fun getString(resId: Int): String {
        // Resolved through the application instance, so summaries need the application to be
        // running.
        return CynefenApplication.getInstance().getString(resId)
    }

    constructor(id: String) : this() {
        this.id = id
    }

    companion object {


        /**
         * 文本类型.
         */
        const val TYPE_TEXT = "text"
        /**
         * 已删除的类型
         */
        const val TYPE_DELETED = "deleted"
        /**
         * 图片.
         */
        const val TYPE_IMAGE = "image"
        /**
         * 音频.
         */
        const val TYPE_AUDIO = "audio"
        /**
         * 表情.
         */
        const val TYPE_EMOJI = "emoji"
        /**
         * 分享.
         */
        const val TYPE_SHARE = "share"
        const val STATE_NORMAL = 0x00
        const val STATE_PREPARING = 0x01
        const val STATE_SENDING = 0x02
        const val STATE_SENT = 0x03
        const val STATE_FAILED = 0x04

        @JvmField val CREATOR: Parcelable.Creator<CommentContent> = object : Parcelable.Creator<CommentContent> {
            override fun createFromParcel(source: Parcel): CommentContent {
                return CommentContent(source)
            }

            override fun newArray(size: Int): Array<CommentContent?> {
                // Slots are filled with fresh empty objects rather than nulls.
                return Array<CommentContent?>(size) { CommentContent() }
            }
        }
    }

    /**
     * Reads must follow writeToParcel's order exactly; any mismatch shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        parcel.run {
            id = readString()
            type = readString()
            // A null createdAt was written as 0, so it comes back as 0, not null.
            createdAt = readLong()
            question = readByte().toInt() != 0
            reply = readByte().toInt() != 0
            // Goes through the setter, so escapedTextMessage is recomputed on the receiving side.
            textMessage = readString()
            // A null read was written as 0, so it comes back as a non-null false.
            read = readByte().toInt() != 0
            announcement = readByte().toInt() != 0
            image = readParcelable(Image::class.java.classLoader)
            audioMessage = readParcelable(AudioMessage::class.java.classLoader)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(type)
            writeLong(createdAt ?: 0)
            writeByte((if (question) 1 else 0).toByte())
            writeByte((if (reply) 1 else 0).toByte())
            writeString(textMessage)
            // Order here defines the Parcel layout: emoji, shareMessage, replied and answered are
            // not written.
            writeByte((if (read?:false) 1 else 0).toByte())
            writeByte((if (announcement) 1 else 0).toByte())
            writeParcelable(image, 0)
            writeParcelable(audioMessage, 0)
        }
    }
}
