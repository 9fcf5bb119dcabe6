/*
 * Mutable holder of one Intention object; getIntention returns null until setIntention stores one.
 */
package com.cynefen.event;

import com.cynefen.mv_.model.dto.Intention;

public class IntentionConditionChosenEvent {

    private Intention intention;

    public Intention getIntention() {
        return intention;
    }

    public void setIntention(Intention intention) {
        this.intention = intention;
    }

}
