/*
 * Unwraps the job list from an API response; it serves as the map step after the result check.
 */
package com.cynefen.module.job.exclusive

import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.model.dto.job.SomeOnesJobsApiVO
import rx.functions.Func1

object JobListMapper : Func1<SomeOnesJobsApiVO, List<Job>> {

    override fun call(apiVO: SomeOnesJobsApiVO): List<Job> {
        return apiVO.result
    }

}
