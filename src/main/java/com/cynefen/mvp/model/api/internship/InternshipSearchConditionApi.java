/*
 * Declares one call that submits a SearchCondition and emits a BaseValue result.
 */
package com.cynefen.mvp.model.api.internship;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.job.SearchCondition;

import rx.Observable;

public interface InternshipSearchConditionApi {
    Observable<BaseValue> getSearchResult(SearchCondition cv);
}
