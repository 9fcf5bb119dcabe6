/*
 * Wraps one LiveSharing value in a data class with generated equality and copy.
 */
package com.cynefen.event

import com.cynefen.mv_.model.dto.live.LiveSharing

data class LiveSharingEvent(val liveSharing: LiveSharing)
