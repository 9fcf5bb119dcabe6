/*
 * Wraps one name string, fixed at construction and read through getValue.
 */
package com.cynefen.event;

public class NameEvent {
    private String value;

    public NameEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
