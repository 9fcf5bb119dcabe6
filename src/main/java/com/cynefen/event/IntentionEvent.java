/*
 * Mutable holder for one Intention, which stays null until setIntention is called.
 */
package com.cynefen.event;

import com.cynefen.mv_.model.dto.Intention;

public class IntentionEvent {
    private Intention intention;

    public Intention getIntention() {
        return intention;
    }

    public void setIntention(Intention intention) {
        this.intention = intention;
    }
}
