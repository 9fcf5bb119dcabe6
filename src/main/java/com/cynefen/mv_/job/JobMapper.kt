/*
 * Rx map step returning the response's Job; throws when the result is null.
 */
package com.cynefen.mv_.job

import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.model.dto.job.JobApiVO
import rx.functions.Func1

object JobMapper: Func1<JobApiVO, Job> {
    override fun call(t: JobApiVO): Job {
        return t.result!!
    }
}
