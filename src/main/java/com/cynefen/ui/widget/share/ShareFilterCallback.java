package com.cynefen.ui.widget.share;

import cn.sharesdk.framework.Platform;

/**
 * Fills in what is shared to the platform the user picked in a {@link ShareFilter}.
 */
public interface ShareFilterCallback {

    void onShare(Platform platform, Platform.ShareParams shareParams);
}
