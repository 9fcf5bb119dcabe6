/*
 * Rx mapping function that returns a job-fair response's jobfairs list as is; JobFairsPresenter
 * applies it to next-page loads.
 */
package com.cynefen.mv_.job.presenter

import com.cynefen.mv_.model.dto.live.JobFairApiVO
import com.cynefen.mv_.model.dto.live.Live
import rx.functions.Func1

internal object JobFairsPageExtractor : Func1<JobFairApiVO, List<Live>> {
    override fun call(t: JobFairApiVO): List<Live> {
        return t.jobfairs
    }
}
