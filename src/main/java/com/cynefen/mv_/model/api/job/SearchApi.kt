/*
 * Declares the job search contract: keyword search plus hot words, suggestions and filter
 * conditions.
 */
package com.cynefen.mv_.model.api.job

import com.cynefen.mv_.model.dto.job.HotwordsApiVO
import com.cynefen.mv_.model.dto.job.MiscConditionApiVO
import com.cynefen.mv_.model.dto.job.SearchListJobApiVO
import com.cynefen.mv_.model.dto.job.SuggestApiVO

import rx.Observable

interface SearchApi {
    /**
     * keyword and skip default to null, so callers may omit them; city, intention, sort and kind
     * must be passed even when null.
     */
    fun searchJob(city: String?, intention: List<String>?, sort: Int?, kind: Int?, keyword: String? = null, skip: Int? = null): Observable<SearchListJobApiVO>

    fun getHotwords(): Observable<HotwordsApiVO>

    fun getSuggest(text: String): Observable<SuggestApiVO>

    fun getMiscCondition(): Observable<MiscConditionApiVO>
}
