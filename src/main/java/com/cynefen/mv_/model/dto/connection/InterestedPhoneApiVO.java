/*
 * API response wrapper extending BaseValue with one InterestedPhone. Unlike the lists inside it,
 * the InterestedPhone itself can be null.
 */
package com.cynefen.mv_.model.dto.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

public class InterestedPhoneApiVO extends BaseValue {

    private InterestedPhone interested;

    public InterestedPhone getInterested() {
        return interested;
    }

    public void setInterested(InterestedPhone interestedPhone) {
        this.interested = interestedPhone;
    }
}
