/*
 * Rx map step returning the response's resume list; throws when the result is null.
 */
package com.cynefen.mv_.job

import com.cynefen.mv_.model.dto.job.Resume
import com.cynefen.mv_.model.dto.job.ResumeApiVO
import rx.functions.Func1

object ResumeListMapper: Func1<ResumeApiVO, List<Resume>> {
    override fun call(t: ResumeApiVO): List<Resume> {
        return t.result!!
    }
}
