/*
 * Wraps one keyword string, fixed at construction and read through getValue.
 */
package com.cynefen.event;

public class KeywordEvent {
    private String value;

    public KeywordEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
