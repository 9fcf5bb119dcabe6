/*
 * Declares operations on one internship, keyed by a job id string: fetching its details, adding or
 * removing it as a favorite, and applying for it.
 */
package com.cynefen.mvp.model.api.internship;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.internship.InternshipApiVO;

import rx.Observable;

public interface InternshipApi {
    Observable<InternshipApiVO> getInternship(String jobId);
    Observable<BaseValue> addFavoriteInternship(String jobId);
    Observable<BaseValue> removeFavoriteInternship(String jobId);
    Observable<BaseValue> applyForInternship(String jobId);
}
