// Stand-in for PLDroid MediaStreaming's com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting (not served).
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {

    private boolean bluetoothSCOEnabled;

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        this.bluetoothSCOEnabled = enabled;
        return this;
    }
}
