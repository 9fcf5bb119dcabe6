/*
 * Declares career search by keyword and filter data; a second call also narrows by a People value
 * and takes a page number, both returning an Observable search result.
 */
package com.cynefen.mvp.model.api.career

import com.cynefen.mv_.model.dto.career.SearchCareerApiVO
import com.cynefen.mv_.model.dto.career.SearchCareerFilterData
import com.cynefen.mv_.model.dto.connection.People
import rx.Observable

/**
 * Api to search Career
 */
interface CareerSearchApi {
    fun searchCareer(keyword: String, searchCareerFilterData: SearchCareerFilterData): Observable<SearchCareerApiVO>

    fun searchCareerWithPeople(keyword: String, searchCareerFilterData: SearchCareerFilterData, people: People, page: Int): Observable<SearchCareerApiVO>
}
