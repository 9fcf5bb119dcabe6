/*
 * ORMLite row recording a played live audio, keyed by its unique cid.
 */
package com.cynefen.mv_.model.dto.live

import com.j256.ormlite.field.DatabaseField

class PlayedLiveAudio {
    @DatabaseField(id = true, unique = true)
    var cid: String? = null
}
