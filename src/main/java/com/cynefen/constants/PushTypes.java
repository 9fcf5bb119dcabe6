/*
 * Tells pushed messages apart by numeric code: 1 for chat, 2 for notifications.
 */
package com.cynefen.constants;

/**
 * 推送消息类型
 */
public enum PushTypes {
    /**聊天信息*/
    CHAT(1),
    /*通知信息*/
    NOTIFICATION(2);

    private int code;

    PushTypes(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
