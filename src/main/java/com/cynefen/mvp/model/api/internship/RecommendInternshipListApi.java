/*
 * Declares one call that emits the recommended internships through an Observable.
 */
package com.cynefen.mvp.model.api.internship;

import com.cynefen.mv_.model.dto.internship.InternshipsApiVO;

import rx.Observable;

public interface RecommendInternshipListApi {
    Observable<InternshipsApiVO> getRecommendInternships();
}
