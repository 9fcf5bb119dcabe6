/*
 * Wraps one shared MediaPlayer on the music stream, records which Uri is loaded and holds audio
 * focus during playback. Callers load a Uri and then call play; the Uri-taking queries and seekTo
 * act only when their Uri matches the loaded one, so several helpers can share the singleton and
 * each sees only its own track. A transient focus loss pauses playback, and a permanent loss also
 * abandons focus. Completion goes to a single replaceable listener.
 */
package com.cynefen.utils.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.cynefen.CynefenApplication;
import com.cynefen.utils.ScreenUtils;

import java.io.IOException;

/**
 * 音频播放类
 */
public class AudioPlayer {

    private MediaPlayer mediaPlayer;

    /**
     * Set only after prepare succeeds and cleared by stop or by a load of another Uri, so it is
     * either a Uri ready to play or null.
     */
    private Uri uri; // 当前播放的URI

    private static AudioPlayer instance;

    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * Registered once in the constructor; setOnCompletionListener changes only the target this
     * forwards to, not the MediaPlayer's listener.
     */
    private final MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        }
    };

    private MediaPlayer.OnCompletionListener completionListener;

    private AudioPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        audioManager = (AudioManager) CynefenApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    if (!mediaPlayer.isPlaying()) {
                        // you may seek the last position, maybe will play
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    audioManager.abandonAudioFocus(focusListener);
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                } else if (focusChange == 0) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                }
            }
        };
        mediaPlayer.setOnCompletionListener(internalCompletionListener);
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void load(Context context, Uri uri) {
        // Loading the Uri that is already loaded does nothing, which lets callers resume a paused
        // track. Otherwise uri is cleared first, so a failed setDataSource or prepare leaves no
        // Uri current; errors are printed, not thrown.
        if (mediaPlayer != null && !uri.equals(this.uri)) {
            this.uri = null;
            try {
                // 释放正在播放的，然后加载当前文件
                mediaPlayer.reset();
                mediaPlayer.setDataSource(context, uri);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // prepare is synchronous and blocks the calling thread until the source is ready.
                mediaPlayer.prepare();
                this.uri = uri;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void seekTo(Uri sameUri, int pos) {
        if (mediaPlayer != null && sameUri.equals(this.uri)) {
            mediaPlayer.seekTo(pos);
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer != null) {
            completionListener = listener;
        }
    }

    public boolean isPlaying(Uri uri) {
        if (mediaPlayer != null && uri.equals(this.uri)) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Focus is abandoned before pausing; nothing happens when playback is not running.
            audioManager.abandonAudioFocus(focusListener);
            mediaPlayer.pause();
        }
    }

    public void play() {
        if (mediaPlayer != null) {
            boolean isTablet = ScreenUtils.isTablet();
            // Tablets request exclusive transient focus and other devices plain transient focus;
            // playback starts when the request is granted or delayed.
            int focusGain = !isTablet ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
            int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                    focusGain);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED || result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * True while uri is the loaded one, whether it is playing or paused; AudioPlayHelper's polling
     * loop keeps running on this.
     */
    public boolean isCurrent(Uri uri) {
        if (mediaPlayer != null) {
            return uri.equals(this.uri);
        } else {
            return false;
        }
    }

    /**
     * Clearing uri makes isCurrent and isPlaying return false for every Uri, and the next load
     * resets the player because no Uri matches.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            audioManager.abandonAudioFocus(focusListener);
            uri = null;
        }
    }

}
