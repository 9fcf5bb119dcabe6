/*
 * Holds one method per preference upgrade step, each changing PrefsStore values to move from one
 * version to the next.
 */
package com.cynefen.mv_.model.database.impl;

import com.cynefen.g.settings.PrefsStore;

/**
 * 针对偏好数据不同版本的升级
 */
public class PreferenceUpgradeProcess {
    /**
     * Formats to those method names; versions 1 and 2 give upgradeFrom1To2.
     */
    public static final String METHOD_FORMAT = "upgradeFrom%dTo%d";

    public void upgradeFrom1To2() {
        PrefsStore.removeShouldFetchConversations();
    }

    public void upgradeFrom2To3() {
        //版本2到3标记Mipush还没有绑定到应用服务器
        PrefsStore.setMipushBoundToAppServer(false);
    }
}
