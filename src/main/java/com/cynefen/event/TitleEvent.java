/*
 * Wraps one title string, fixed at construction and read through getValue.
 */
package com.cynefen.event;

public class TitleEvent {

    private String value;

    public String getValue() {
        return value;
    }

    public TitleEvent(String value) {
        this.value = value;
    }
}
