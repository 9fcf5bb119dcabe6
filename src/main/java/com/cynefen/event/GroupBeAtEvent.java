/*
 * Carries one boolean, fixed at construction and read through isAtMe.
 */
package com.cynefen.event;

/**
 * 响应圈组消息是否被可以@标志对应的Event
 */
public class GroupBeAtEvent {

    private boolean atMe;

    public boolean isAtMe() {
        return atMe;
    }

    public GroupBeAtEvent(boolean atMe) {
        this.atMe = atMe;
    }
}
