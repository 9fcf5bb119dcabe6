/*
 * Response value holding a list of Intention objects under intent, with a plain getter and setter.
 */
package com.cynefen.mv_.model.dto;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

public class IntentionApiVO extends BaseValue {

    private List<Intention> intent;

    public List<Intention> getIntent() {
        return intent;
    }

    public void setIntent(List<Intention> intent) {
        this.intent = intent;
    }
}
