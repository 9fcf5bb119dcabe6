/*
 * API response wrapper extending BaseValue with a list of FriendsEvaluations, returned as stored,
 * so it is null if never set.
 */
package com.cynefen.mv_.model.dto.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

public class FriendsEvaluationsApiVO extends BaseValue {

    private List<FriendsEvaluations> evaluations;

    public List<FriendsEvaluations> getEvaluations() {
        return evaluations;
    }

    public void setEvaluations(List<FriendsEvaluations> evaluations) {
        this.evaluations = evaluations;
    }

}
