/*
 * Rx mapping function that returns the result list of a top-20 jobs response before the presenter
 * groups it into tabs.
 */
package com.cynefen.mv_.job.presenter

import com.cynefen.mv_.model.dto.job.JobTop20
import com.cynefen.mv_.model.dto.job.JobTop20ApiVO
import rx.functions.Func1

internal object JobTop20Extractor : Func1<JobTop20ApiVO, List<JobTop20>> {
    override fun call(t: JobTop20ApiVO): List<JobTop20> {
        return t.result
    }
}
