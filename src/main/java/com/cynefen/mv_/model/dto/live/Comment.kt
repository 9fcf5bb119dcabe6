/*
 * A live comment that ORMLite stores with its content and commenter as foreign rows, refreshed on
 * load; in JSON, commenter maps to the account field.
 */
package com.cynefen.mv_.model.dto.live

import com.alibaba.fastjson.annotation.JSONField
import com.j256.ormlite.field.DatabaseField
import com.cynefen.mv_.model.dto.api.BasePushValue

class Comment : BasePushValue, LiveData {
    override fun type() = LiveData.TYPE_COMMENT

    @DatabaseField(generatedId = true) var id: Long = -1L
    @DatabaseField(foreign = true, foreignAutoRefresh = true) var content: CommentContent? = null
    @JSONField(name = "account") @DatabaseField(foreign = true, foreignAutoRefresh = true) var commenter: Commenter? = null
    @DatabaseField var liveId: String? = null
    /**
     * Has no DatabaseField, so it is not stored.
     */
    var muted: Boolean = false

    constructor() : super()

    constructor(contentId: String) : super() {
        content = CommentContent(contentId)
    }

    /**
     * Equal when content ids match, so comments whose content or id is null all equal each other;
     * hashCode follows the same id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Comment

        if (content?.id != other.content?.id) return false

        return true
    }

    override fun hashCode(): Int {
        return content?.id.hashCode()
    }
}
