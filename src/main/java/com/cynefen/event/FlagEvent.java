/*
 * Carries one boolean flag, fixed at construction and returned by getFlag.
 */
package com.cynefen.event;

/**
 * 标记事件
 */
public class FlagEvent {
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }
}
