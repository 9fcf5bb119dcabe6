/*
 * Names where a live stream comes from: source holds the value and type says whether it is JSON or
 * a URL, defaulting to "dummy" and json.
 */
package com.cynefen.mv_.model.dto.live

import android.support.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class LiveStreamingSource(
        var source: String = "dummy",
        @property:LiveStreamingSourceType
        var type: String = LiveStreamingSource.Companion.TYPE_JSON
) {

    /**
     * Source-retained lint check that limits type to the two constants below.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(LiveStreamingSource.Companion.TYPE_JSON, LiveStreamingSource.Companion.TYPE_URL)
    annotation class LiveStreamingSourceType

    companion object {
        const val TYPE_JSON = "json"
        const val TYPE_URL = "url"
    }


}
