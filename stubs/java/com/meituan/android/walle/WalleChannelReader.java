// Stand-in for Walle's com.meituan.android.walle.WalleChannelReader (not served). Walle reads the
// channel that its packaging step writes into the APK signing block; this build has no such step,
// so there is no channel and the default is returned.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
