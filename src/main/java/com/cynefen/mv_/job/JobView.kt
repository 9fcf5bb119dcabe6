/*
 * Presenter contract: handle an intent, pick a share target, open a job.
 */
package com.cynefen.mv_.job

import com.cynefen.mv_.common.view.IntentView
import com.cynefen.mv_.model.dto.job.Job

interface JobView : IntentView {

    fun share(targetId: Int)

    fun openJob(job: Job)
}
