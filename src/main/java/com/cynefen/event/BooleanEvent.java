/*
 * Immutable holder for one boolean flag, fixed when the event is constructed.
 */
package com.cynefen.event;

public class BooleanEvent {
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public BooleanEvent(boolean flag) {
        this.flag = flag;
    }
}
