/*
 * Wraps one token string, fixed at construction and read through getValue.
 */
package com.cynefen.event;

public class TokenEvent {

    private String value;

    public TokenEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
