/*
 * Holds one live chat message, filled either from JSON or from a Comment. In JSON, accountId,
 * accountName and accountAvatar map to uid, name and avatar. Setting textMessage also prepares a
 * processed copy for display, while the list form is processed separately on first access.
 */
package com.cynefen.mv_.model.dto.live

import com.alibaba.fastjson.annotation.JSONField
import com.cynefen.CynefenApplication
import com.cynefen.data.common.Image

/**
 * 直播消息体
 */
class Replied() {
    /**
     * 消息ID。
     */
    var id: String? = null
    /**
     * 发消息用户的ID。
     */
    @JSONField(name = "accountId")
    var uid: String? = null
    /**
     * 发消息用户名称。
     */
    @JSONField(name = "accountName")
    var name: String? = null
    /**
     * 发消息用户的用户头像。
     */
    @JSONField(name = "accountAvatar")
    var avatar: Image? = null
    /**
     * 直播消息类型。
     */
    var type: String? = null
    /**
     *直播消息的创建时间戳
     */
    var createdAt: Long? = null

    var textMessage: String? = null
        set(value) {
            field = value
            // 首次设置消息时生成处理过的文本
            if (value != null && escapedTextMessage == null) {
                escapedTextMessage =
                        CynefenApplication.instance.liveBBProcessor.process(value)
            }
        }

    /**
     * 提问标记
     */
    var question=false

    constructor(comment: Comment) : this() {
        val content = comment.content
        val commenter = comment.commenter

        this.id = content?.id
        this.uid = commenter?.uid
        this.name = commenter?.name
        this.avatar = commenter?.avatar
        this.type = content?.type
        this.textMessage = content?.textMessage
        this.createdAt = content?.createdAt
        // A missing content or question flag counts as not a question.
        this.question = content?.question?:false
    }

    /**
     * 是否违禁消息。
     */
    var taboo: Boolean? = null

    /**
     * 已经被处理过的聊天消息。
     */
    var escapedTextMessage: String? = null

    /**
     * Computed once from textMessage at first read, using empty text when it is null; later edits
     * are not reflected.
     */
    val escapedTextMessageForList: String by lazy {
        CynefenApplication.instance.liveListBBProcessor
                .process(textMessage ?: "")
    }

}
