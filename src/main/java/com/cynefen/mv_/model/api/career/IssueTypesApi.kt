/*
 * Declares one call with no arguments that emits an IssueTypesApiVO Observable.
 */
package com.cynefen.mv_.model.api.career

import com.cynefen.mv_.model.dto.career.IssueTypesApiVO
import rx.Observable

public interface IssueTypesApi {
    public fun getIssueTypes(): Observable<IssueTypesApiVO>
}
