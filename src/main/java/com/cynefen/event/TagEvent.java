/*
 * Wraps one tag string, fixed at construction and read through getValue.
 */
package com.cynefen.event;

public class TagEvent {
    private String value;

    public TagEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
