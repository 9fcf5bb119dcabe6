/*
 * Holds one SearchCondition by reference; the getter returns the same object passed to the
 * constructor, not a copy.
 */
package com.cynefen.event;

import com.cynefen.mv_.model.dto.job.SearchCondition;

public class JobSearchConditionEvent {
    private SearchCondition searchCondition;

    public JobSearchConditionEvent(SearchCondition searchCondition) {
        this.searchCondition = searchCondition;
    }

    public SearchCondition getSearchCondition() {
        return searchCondition;
    }
}
