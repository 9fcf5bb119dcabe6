// Stand-in for PLDroid MediaStreaming's com.qiniu.pili.droid.streaming.StreamingStateChangedListener (not served).
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {

    void onStateChanged(StreamingState state, Object extra);
}
