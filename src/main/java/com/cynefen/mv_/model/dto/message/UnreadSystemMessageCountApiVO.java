package com.cynefen.mv_.model.dto.message;

import com.cynefen.mv_.model.dto.api.BaseValue;

/**
 * The number of unread system messages of one maker since a time.
 */
public class UnreadSystemMessageCountApiVO extends BaseValue {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
