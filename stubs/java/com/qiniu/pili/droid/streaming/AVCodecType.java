// Stand-in for PLDroid MediaStreaming's com.qiniu.pili.droid.streaming.AVCodecType (not served).
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC,
    SW_AUDIO_CODEC,
    SW_VIDEO_CODEC
}
