/*
 * Wraps a list of AppliedInternships in a field named applied, the same shape as
 * AppliedJobListApiVO, null until the setter runs.
 */
package com.cynefen.mv_.model.dto.internship;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

public class AppliedInternshipsApiVO extends BaseValue{

    private List<AppliedInternships> applied;

    public List<AppliedInternships> getApplied() {
        return applied;
    }

    public void setApplied(List<AppliedInternships> applied) {
        this.applied = applied;
    }
}
