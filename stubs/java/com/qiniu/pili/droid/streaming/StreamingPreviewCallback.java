// Stand-in for PLDroid MediaStreaming's com.qiniu.pili.droid.streaming.StreamingPreviewCallback (not served).
package com.qiniu.pili.droid.streaming;

public interface StreamingPreviewCallback {

    boolean onPreviewFrame(byte[] data, int width, int height);
}
