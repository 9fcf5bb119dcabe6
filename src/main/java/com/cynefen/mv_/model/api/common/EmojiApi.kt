/*
 * Declares fetching the emoji catalogue and downloading one emoji's raw bytes by path.
 */
package com.cynefen.mv_.model.api.common

import com.cynefen.mv_.model.dto.EmojiInfo
import rx.Observable

interface EmojiApi {

    fun getEmojis(): Observable<EmojiInfo>;

    fun downloadEmoji(path: String): Observable<ByteArray>;

}
