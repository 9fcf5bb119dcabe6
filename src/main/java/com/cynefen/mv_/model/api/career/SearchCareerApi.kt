package com.cynefen.mv_.model.api.career

import com.cynefen.mv_.model.dto.career.SearchCareerApiVO
import com.cynefen.mv_.model.dto.career.SearchCareerFilterData
import com.cynefen.mv_.model.dto.connection.People
import rx.Observable

public interface SearchCareerApi {
    public fun searchCareer(keyword: String, data: SearchCareerFilterData?): Observable<SearchCareerApiVO>
    /**
     * Unlike the two-argument searchCareer, this also takes a boundary person and a skip count.
     */
    public fun searchCareer(keyword: String, data: SearchCareerFilterData?, boundaryData: People, skip: Int): Observable<SearchCareerApiVO>
}
