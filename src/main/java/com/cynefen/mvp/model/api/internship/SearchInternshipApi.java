/*
 * Declares the internship search data calls, each emitted through an Observable: a first page of
 * internships, a page that continues after a given Internship, the available search conditions,
 * and a SearchInternshipAd.
 */
package com.cynefen.mvp.model.api.internship;

import com.cynefen.mv_.model.dto.ad.SearchInternshipAd;
import com.cynefen.mv_.model.dto.internship.Internship;
import com.cynefen.mv_.model.dto.internship.InternshipsApiVO;
import com.cynefen.mv_.model.dto.internship.SearchConditionApiVO;

import rx.Observable;

public interface SearchInternshipApi {
    Observable<InternshipsApiVO> getInternships();
    Observable<InternshipsApiVO> getInternshipsAfter(Internship internship);
    Observable<SearchConditionApiVO> getSearchCondition();
    Observable<SearchInternshipAd> getSearchInternshipAd();
}
