/*
 * Carries one address string, set once in the constructor and read back.
 */
package com.cynefen.event;

/**
 * 地址事件
 */
public class AddressEvent {
    private String address;

    public AddressEvent(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
