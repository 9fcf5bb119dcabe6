/*
 * Declares fetching tag messages, either the first page or the page that follows a given
 * TagMessage.
 */
package com.cynefen.mv_.model.api.connection

import com.cynefen.mv_.model.dto.connection.tag.TagMessage
import com.cynefen.mv_.model.dto.connection.tag.TagsMessageApiVO
import rx.Observable

interface TagsMessageApi {

    /* Remote API */
    fun fetchTagsMessage(): Observable<TagsMessageApiVO>
    fun fetchTagsMessageAfter(tagMessage: TagMessage): Observable<TagsMessageApiVO>
}
