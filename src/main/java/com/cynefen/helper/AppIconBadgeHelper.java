/*
 * Offers one static entry point for setting the app icon's unread badge count.
 */
package com.cynefen.helper;

public class AppIconBadgeHelper {

    /**
     * 设置应用图标右上角的未读标记，目前为空实现
     */
    public static void setIconBadgeCount(long count) {
    }
}
