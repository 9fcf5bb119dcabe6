package com.cynefen.mv_.model.dto.job

/**
 * Count of new recommended (or exclusive) jobs; read is set on the device, not by the server.
 */
class RecommendationCount {
    var count: Int = 0
    var batchId: String? = null
    var updateTime: Long? = null
    var read: Boolean = false
}
