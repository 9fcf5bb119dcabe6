/*
 * Wraps a list of AppliedJob entries in a field named applied, storing and returning the reference
 * as given.
 */
package com.cynefen.mv_.model.dto.job;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

public class AppliedJobListApiVO extends BaseValue {
    private List<AppliedJob> applied;

    public List<AppliedJob> getApplied() {
        return applied;
    }

    public void setApplied(List<AppliedJob> applied) {
        this.applied = applied;
    }
}
