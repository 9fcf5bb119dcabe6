/*
 * Unwraps the search API value object into its result list so the Rx chain can carry plain lists.
 */
package com.cynefen.mv_.job.presenter

import com.cynefen.mv_.model.dto.job.SearchListJob
import com.cynefen.mv_.model.dto.job.SearchListJobApiVO
import rx.functions.Func1

object SearchJobResultMapper : Func1<SearchListJobApiVO, List<SearchListJob>> {
    override fun call(vo: SearchListJobApiVO): List<SearchListJob> = vo.result
}
