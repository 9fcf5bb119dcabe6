/*
 * Wraps one SystemMessage given at construction, read back through getMessage, with no setter.
 */
package com.cynefen.event;

import com.cynefen.mv_.model.dto.message.SystemMessage;

public class SystemMessageEvent {
    private SystemMessage message;

    public SystemMessageEvent(SystemMessage message) {
        this.message = message;
    }

    public SystemMessage getMessage() {
        return message;
    }
}
