/*
 * API-side form of a tag with the same four fields; toTag copies them into a parcelable Tag.
 */
package com.cynefen.mv_.model.dto.connection.tag

import com.cynefen.mv_.model.dto.api.BaseValue

class TagApiVo(var id: String? = null,
               var name: String? = null,
               var agree: Boolean = true,
               var agreeCount: Int = 0) : BaseValue() {
    constructor(name: String) : this(null, name)

    fun toTag() = Tag(id, name, agree, agreeCount)
}
