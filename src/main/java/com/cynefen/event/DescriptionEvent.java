/*
 * Wraps one string value given at construction and read through getValue.
 */
package com.cynefen.event;

public class DescriptionEvent {
    private String value;

    public DescriptionEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
