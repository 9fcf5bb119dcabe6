/*
 * Holds a push payload that fastjson fills from JSON. The JSONField names map the keys "content"
 * and "delete" onto systemMessage and commentDelete, and the other properties bind by their own
 * names. Every payload field starts as null. The type property holds a push type code, and the
 * companion object supplies the known codes.
 */
package com.cynefen.mv_.model.dto.message

import com.alibaba.fastjson.annotation.JSONField
import com.cynefen.mv_.model.dto.api.BasePushValue
import com.cynefen.mv_.model.dto.connection.conversation.Chat
import com.cynefen.mv_.model.dto.connection.conversation.Conversation
import com.cynefen.mv_.model.dto.live.Comment
import com.cynefen.mv_.model.dto.live.CommentDelete
import com.cynefen.mv_.model.dto.live.LiveSharing

class PushMessageVO : BasePushValue() {

    @JSONField(name = "content")
    var systemMessage: SystemMessage? = null
    var message: Chat? = null
    var liveSharing: LiveSharing? = null
    var from: Conversation.Target? = null
    @JSONField(name = "liveComment")
    var liveComment: Comment? = null
    var uid: String? = null

    @JSONField(name = "delete")
    var commentDelete: CommentDelete? = null

    @PushType
    var type: Int = 0

    /**
     * Because of SOURCE retention the annotation is dropped at compile time, so nothing checks at
     * runtime that type holds one of the companion codes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PushType

    companion object {
        /**
         * The known codes are chat 1, notification 2 and live new comment 3. The default type of 0
         * matches none of them.
         */
        const val PUSH_TYPE_NOTIFICATION = 2
        const val PUSH_TYPE_CHAT = 1
        const val PUSH_TYPE_LIVE_NEW_COMMENT = 3
    }

}
