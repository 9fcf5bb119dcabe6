// Stand-in for PLDroid MediaStreaming's com.qiniu.pili.droid.streaming.StreamStatusCallback (not served).
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {

    void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus);
}
