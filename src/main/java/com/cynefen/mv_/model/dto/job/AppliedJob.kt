/*
 * Adds an applied time, a status and a read flag (default true) to Job.
 */
package com.cynefen.mv_.model.dto.job

class AppliedJob : Job() {
    var appliedAt: Long? = null
    var status: String? = null
    var read: Boolean = true
}
