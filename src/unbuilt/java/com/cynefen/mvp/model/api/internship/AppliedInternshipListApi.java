/*
 * Declares paging over applied internships: a first page, then pages that continue after a given
 * AppliedInternships item, each returned as an Observable.
 */
package com.cynefen.mvp.model.api.internship;

import com.cynefen.mv_.model.dto.internship.AppliedInternships;
import com.cynefen.mv_.model.dto.internship.AppliedInternshipsApiVO;

import rx.Observable;

public interface AppliedInternshipListApi {
    Observable<AppliedInternshipsApiVO> getAppliedInternships();
    Observable<AppliedInternshipsApiVO> getAppliedInternshipsAfter(AppliedInternships appliedInternship);
}
