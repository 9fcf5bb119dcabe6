package com.cynefen.mvp.model.api.career

import com.cynefen.mv_.model.dto.career.IssueTypesApiVO
import rx.Observable

/**
 * Api to get career issue types
 */
interface IssueTypesApi {
    /**
     * Fetches the issue type list; takes no filter arguments.
     */
    fun getIssueTypes(): Observable<IssueTypesApiVO>
}
