/*
 * Rx mapping function that returns the result list of a job-topics response unchanged for
 * first-page loads.
 */
package com.cynefen.mv_.job.presenter

import com.cynefen.mv_.model.dto.job.JobTopic
import com.cynefen.mv_.model.dto.job.JobTopicsApiVO
import rx.functions.Func1

internal object JobTopicsExtractor : Func1<JobTopicsApiVO, List<JobTopic>> {
    override fun call(t: JobTopicsApiVO): List<JobTopic> {
        return t.result
    }
}
