/*
 * Declares how tag messages are fetched: a first page, and a page relative to a given TagMessage.
 */
package com.cynefen.mvp.model.api.connection

import com.cynefen.mv_.model.dto.connection.tag.TagMessage
import com.cynefen.mv_.model.dto.connection.tag.TagsMessageApiVO
import rx.Observable

interface TagsMessageApi {

    fun fetchTagsMessage() : Observable<TagsMessageApiVO>
    fun fetchTagsMessageAfter(boundaryData: TagMessage) : Observable<TagsMessageApiVO>

}
