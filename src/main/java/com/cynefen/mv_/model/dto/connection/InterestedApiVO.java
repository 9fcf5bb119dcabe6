package com.cynefen.mv_.model.dto.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * People the user may be interested in (may know).
 */
public class InterestedApiVO extends BaseValue {
    private List<Interested> interested;

    public List<Interested> getInterested() {
        return interested;
    }

    public void setInterested(List<Interested> interested) {
        this.interested = interested;
    }
}
