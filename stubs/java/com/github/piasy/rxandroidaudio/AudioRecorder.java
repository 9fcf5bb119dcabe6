// Stand-in for RxAndroidAudio's com.github.piasy.rxandroidaudio.AudioRecorder (not served). The
// recorder is a device: prepareRecord() creates the (empty) output file, startRecord() starts the
// clock, stopRecord() stops it. Nothing is captured, so the amplitude is always 0.
package com.github.piasy.rxandroidaudio;

import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    private static AudioRecorder instance;

    private File file;
    private boolean prepared;
    private long startedAt = -1;

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    /** The source, format and encoder are android.media.MediaRecorder constants. */
    public synchronized boolean prepareRecord(int audioSource, int outputFormat, int audioEncoder, File file) {
        this.file = file;
        try {
            prepared = file.exists() || file.createNewFile();
        } catch (IOException e) {
            prepared = false;
        }
        return prepared;
    }

    public synchronized boolean startRecord() {
        if (!prepared) {
            return false;
        }
        startedAt = SystemClock.elapsedRealtime();
        return true;
    }

    /** Milliseconds recorded so far, 0 when not recording. */
    public synchronized int progress() {
        return startedAt < 0 ? 0 : (int) (SystemClock.elapsedRealtime() - startedAt);
    }

    public synchronized int getMaxAmplitude() {
        return 0;
    }

    /** Stops and gives the milliseconds recorded, or -1 when it was not recording. */
    public synchronized long stopRecord() {
        long duration = startedAt < 0 ? -1 : SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
        prepared = false;
        return duration;
    }
}
