/*
 * Holds recommendation batches and an update time; duration defaults to -1.
 */
package com.cynefen.mv_.model.dto.job

class JobRecommendations {
    var duration: Long = -1L
    var updateTime: Long? = null
    var recommendation: MutableList<JobRecommendation>? = null
}
