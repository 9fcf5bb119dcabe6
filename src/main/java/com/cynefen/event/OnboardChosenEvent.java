/*
 * Mutable holder of one Onboard object, null until setOnboard is called; getOnboard returns it.
 */
package com.cynefen.event;

import com.cynefen.dto.Onboard;

public class OnboardChosenEvent {

    private Onboard onboard;

    public Onboard getOnboard() {
        return onboard;
    }

    public void setOnboard(Onboard onboard) {
        this.onboard = onboard;
    }
}
