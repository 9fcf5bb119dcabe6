// Stand-in for RxAndroidAudio's com.github.piasy.rxandroidaudio.RxAmplitude (not served): the
// recorder's loudness every interval, scaled to 0..maxLevel.
package com.github.piasy.rxandroidaudio;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class RxAmplitude {

    private static final int MAX_AMPLITUDE = 32767;

    public static Observable<Integer> from(final AudioRecorder recorder, long intervalMs, final int maxLevel) {
        return Observable.interval(intervalMs, TimeUnit.MILLISECONDS).map(new Func1<Long, Integer>() {
            @Override
            public Integer call(Long tick) {
                return recorder.getMaxAmplitude() * maxLevel / MAX_AMPLITUDE;
            }
        });
    }
}
