/*
 * Binds a play view, seek bar, duration text and frame animation to the shared AudioPlayer for one
 * audio Uri. Chained setters configure it, and setContext must come before setSource or toggle
 * because it creates the Handler they post to. A click on the play view runs toggle, which pauses,
 * resumes or starts playback, or asks OnPlayListener for the audio when the file is not on disk.
 * While the player's loaded Uri is this one, a 100 ms polling loop mirrors its position on the
 * seek bar and keeps the animation in step.
 */
package com.cynefen.utils.player;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cynefen.ui.widget.Seekable;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AudioPlayHelper {

    private static final String TAG = AudioPlayHelper.class.getSimpleName();

    private AudioPlayer audioPlayer;

    private Uri uri;
    private long duration;

    private TextView durationView;

    private SeekBar seekBar;

    private AnimationDrawable animationDrawable;

    private Context context;

    private ArrayList<MediaPlayer.OnCompletionListener> completionListeners = new ArrayList<>();

    private ArrayList<View.OnClickListener> clickListeners = new ArrayList<>();

    /**
     * Kept as one final instance so attachPlayViewClick can remove it and add it again, leaving a
     * single copy at the front however often setPlayView runs.
     */
    private final View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggle();
        }
    };

    private View playView;

    private OnPlayListener onPlayListener;

    private Handler handler;

    public AudioPlayHelper() {
        audioPlayer = AudioPlayer.getInstance();
    }

    /**
     * Reschedules itself only while the shared player's loaded Uri equals this uri, so loading
     * another Uri or calling stop ends the loop. While this uri is not playing, the seek bar stops
     * accepting seeks, and its progress resets only once another Uri is loaded, so a paused track
     * keeps its position.
     */
    private Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            if (seekBar != null) {
                if (handler != null && audioPlayer.isPlaying(uri)) {
                    seekBar.setProgress(audioPlayer.getCurrentPosition());
                    if (seekBar instanceof Seekable) {
                        ((Seekable) seekBar).setSeekable(true);
                    }
                } else {
                    stopAnimation();
                    if (!audioPlayer.isCurrent(uri)) {
                        seekBar.setProgress(0);
                    }
                    if (seekBar instanceof Seekable) {
                        ((Seekable) seekBar).setSeekable(false);
                    }
                }
                if (audioPlayer.isCurrent(uri)) {
                    handler.postDelayed(this, 100);
                }
            }
        }

    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            seekBar.setProgress(0);
            notifyCompletion(mp);
        }

    };

    // 音频，开始播放、暂停、从头播放
    public void toggle() {
        // Reloading the Uri that is already loaded does nothing, so a paused track resumes where
        // it stopped; the animation and polling start before play.
        if (playView == null) {
            throw new IllegalStateException("Toggle play view cannot be null");
        }
        if (uri != null && new File(uri.getPath()).exists()) {
            if (audioPlayer.isPlaying(uri)) {
                // 暂停
                audioPlayer.pause();
            } else {
                audioPlayer.load(context, uri);
                startAnimation();
                handler.postDelayed(progressUpdater, 100);
                audioPlayer.play();
            }
        } else {
            if (onPlayListener != null) {
                onPlayListener.onPlayRequested();
            }
        }
    }

    private void setDurationText(long duration) {
        if (durationView != null) {
            StringBuilder builder = new StringBuilder();
            // setSource stores the field before calling this, so the check and the argument agree,
            // and a zero duration leaves the view empty. toSeconds truncates and %2d pads, so 5900
            // ms shows as " 5\"".
            if (this.duration != 0) {
                builder.append(String.format("%2d\"", TimeUnit.MILLISECONDS.toSeconds(duration)));
            }
            durationView.setText(builder);
        }
    }

    /**
     * The Handler is bound to the calling thread's Looper, so the progress updates run on that
     * thread.
     */
    public AudioPlayHelper setContext(Context context) {
        this.handler = new Handler();
        this.context = context;
        return this;
    }

    public AudioPlayHelper setPlayView(View playView) {
        if (playView == null) {
            throw new NullPointerException("PlayView cannot be null");
        }
        this.playView = playView;
        attachPlayViewClick();
        return this;
    }

    /**
     * Replaces any click listener on playView with one that runs clickListeners in list order,
     * with toggle first; the list is read on each click, so listeners added later through
     * addClickListener also run.
     */
    private void attachPlayViewClick() {
        if (playView == null) {
            throw new NullPointerException("Toggle play view cannot be null");
        }
        // 添加播放点击事件在最开头
        clickListeners.remove(toggleClickListener);
        clickListeners.add(0, toggleClickListener);
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 播放视图的点击事件，只触发添加的点击事件
                for (View.OnClickListener clickListener : clickListeners) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public AudioPlayHelper setDurationView(TextView durationView) {
        this.durationView = durationView;
        return this;
    }

    public AudioPlayHelper setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        return this;
    }

    public AudioPlayHelper setAnimationDrawable(AnimationDrawable animationDrawable) {
        this.animationDrawable = animationDrawable;
        return this;
    }

    public AudioPlayHelper addClickListener(View.OnClickListener listener) {
        clickListeners.add(listener);
        return this;
    }

    private void setupSeekBar() {
        if (seekBar != null) {
            // Seek bar units are milliseconds, the same as getCurrentPosition and seekTo.
            seekBar.setMax((int) duration);
            if (audioPlayer.isCurrent(uri)) {
                seekBar.setProgress(audioPlayer.getCurrentPosition());
            } else {
                seekBar.setProgress(0);
            }
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The seek is applied only when the thumb is released, and AudioPlayer ignores
                    // it unless this uri is the loaded one.
                    audioPlayer.seekTo(uri, seekBar.getProgress());
                }
            });
        }
    }

    private void notifyCompletion(MediaPlayer mp) {
        for (MediaPlayer.OnCompletionListener completionListener : completionListeners) {
            completionListener.onCompletion(mp);
        }
    }


    /**
     * The fields must be set before setDurationText and setupSeekBar read them. The animation and
     * seek state then match whether the shared player is already playing this uri, and polling
     * starts.
     */
    public AudioPlayHelper setSource(Uri audioUri, long audioDuration) {
        this.uri = audioUri;
        this.duration = audioDuration;
        setDurationText(audioDuration);
        setupSeekBar();

        if (handler != null && audioPlayer.isPlaying(uri)) {
            startAnimation();
        } else {
            stopAnimation();
            if (seekBar instanceof Seekable) {
                ((Seekable) seekBar).setSeekable(false);
            }
        }

        handler.postDelayed(progressUpdater, 100);
        return this;
    }

    // 开始播放动画
    private void startAnimation() {
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    // 停止播放动画
    private void stopAnimation() {
        // Going back to frame 0 shows the animation's first frame when it is not playing.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.onPlayListener = listener;
    }

    public interface OnPlayListener {

        void onPlayRequested();
    }
}
