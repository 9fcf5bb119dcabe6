// Stand-in for RxAndroidAudio's com.github.piasy.rxandroidaudio.RxAudioPlayer (not served). The
// player is a device: play() checks that the sound exists and reports it played (true, then
// completion) without making a sound.
package com.github.piasy.rxandroidaudio;

import rx.Observable;
import rx.functions.Func0;

public class RxAudioPlayer {

    private static RxAudioPlayer instance;

    public static synchronized RxAudioPlayer getInstance() {
        if (instance == null) {
            instance = new RxAudioPlayer();
        }
        return instance;
    }

    public Observable<Boolean> play(final PlayConfig config) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // Throws Resources.NotFoundException for a missing sound, as opening it would.
                config.context.getResources().getResourceName(config.rawId);
                return Observable.just(true);
            }
        });
    }
}
