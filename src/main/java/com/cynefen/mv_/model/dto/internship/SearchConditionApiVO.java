/*
 * Carries one SearchCondition from the job package in a field named intention, with a plain getter
 * and setter and no checks.
 */
package com.cynefen.mv_.model.dto.internship;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.job.SearchCondition;

public class SearchConditionApiVO extends BaseValue {

    private SearchCondition intention;

    public SearchCondition getIntention() {
        return intention;
    }

    public void setIntention(SearchCondition intention) {
        this.intention = intention;
    }
}
