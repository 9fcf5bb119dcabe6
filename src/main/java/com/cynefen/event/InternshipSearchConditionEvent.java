/*
 * Holds a SearchCondition by reference, so later changes to that object show through the getter,
 * since no copy is made.
 */
package com.cynefen.event;

import com.cynefen.mv_.model.dto.job.SearchCondition;

public class InternshipSearchConditionEvent {
    private SearchCondition searchCondition;

    public InternshipSearchConditionEvent(SearchCondition searchCondition) {
        this.searchCondition = searchCondition;
    }

    public SearchCondition getSearchCondition() {
        return searchCondition;
    }
}
