/*
 * API response for stream publishing details; every field except slides may be null, and slides
 * defaults to empty.
 */
package com.cynefen.mv_.model.dto.live

import com.cynefen.mv_.model.dto.api.BaseValue

class StreamingJSONApiVO : BaseValue() {
    var publishJson: String?     = null
    var publishUrl: String?      = null
    var sharingMedia: String?    = null
    var startedAt : Long?        = null
    var slides: List< String>    = ArrayList<String>(0)
}
