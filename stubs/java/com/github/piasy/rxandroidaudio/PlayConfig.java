// Stand-in for RxAndroidAudio's com.github.piasy.rxandroidaudio.PlayConfig (not served): what to
// play, here a raw resource. PlayConfig.res(context, R.raw.x).build().
package com.github.piasy.rxandroidaudio;

import android.content.Context;

public class PlayConfig {

    final Context context;
    final int rawId;

    private PlayConfig(Context context, int rawId) {
        this.context = context;
        this.rawId = rawId;
    }

    public static Builder res(Context context, int rawId) {
        return new Builder(context, rawId);
    }

    public static class Builder {
        private final Context context;
        private final int rawId;

        Builder(Context context, int rawId) {
            this.context = context;
            this.rawId = rawId;
        }

        public PlayConfig build() {
            return new PlayConfig(context, rawId);
        }
    }
}
