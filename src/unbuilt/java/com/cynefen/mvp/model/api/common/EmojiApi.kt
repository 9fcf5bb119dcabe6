/*
 * Contract for fetching emoji metadata and downloading an emoji image's raw bytes by path.
 */
package com.cynefen.mvp.model.api.common

import com.cynefen.mv_.model.dto.EmojiInfo
import rx.Observable

interface EmojiApi {

    fun fetchEmojis(): Observable<EmojiInfo>

    fun downloadEmoji(path: String): Observable<ByteArray>


}
