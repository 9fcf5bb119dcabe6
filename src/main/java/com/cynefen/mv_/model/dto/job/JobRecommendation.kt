/*
 * One recommendation batch: its jobs, creation time and batchId, all nullable.
 */
package com.cynefen.mv_.model.dto.job

class JobRecommendation {
    var jobs: MutableList<Job>? = null
    var createTime: Long? = null
    var batchId: String? = null

}
