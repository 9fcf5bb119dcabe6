/*
 * Pairs a picked district's code and name, set by the constructor; both fields are public, so
 * callers may read or reassign them directly, and toString prints the pair.
 */
package com.cynefen.event;

public class DistrictPickedEvent {
    public String code;
    public String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public DistrictPickedEvent(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return "DistrictPickedEvent{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
