/*
 * Mutable holder for a string that stays null until setValue runs.
 */
package com.cynefen.event;

public class TextEvent {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
