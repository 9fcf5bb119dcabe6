/*
 * Pairs a picked city's code and name, both set by the constructor; the fields are public, so
 * callers can also read or overwrite them without the getters, and toString prints both.
 */
package com.cynefen.event;

public class CityPickedEvent {
    public String code;
    public String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public CityPickedEvent(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return "CityPickedEvent{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
