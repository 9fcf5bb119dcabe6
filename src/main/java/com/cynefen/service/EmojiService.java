/*
 * Unpacks the bundled emojis.zip asset into the emoji directory when started with ACTION_EXTRACT,
 * working on a new background thread. The outcome is recorded in PrefsStore; other actions do
 * nothing.
 */
package com.cynefen.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cynefen.emoji.EmojiManager;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;

public class EmojiService extends Service {

    public static final String ACTION_EXTRACT = "action_extract";

    @Override
    public int onStartCommand(Intent intent, int flags, int statId) {

        if (intent != null) {
            switch (intent.getAction()) {
                case ACTION_EXTRACT:
                    // onStartCommand runs on the main thread, so the unzip runs on its own thread
                    // instead.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            extractEmojis();
                        }
                    }).start();
                    break;
                default:
                    break;
            }
        }

        return super.onStartCommand(intent, flags, statId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void extractEmojis() {
        boolean result = true;
        try {
            InputStream in = getAssets().open("emojis.zip");
            result = FileUtils.unzip(in,
                    EmojiManager.getEmojiDir().getPath());
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the preferences are left untouched, so the unpacked flag keeps its
            // earlier value.
            return;
        }
        // The flag stores whatever unzip reported, and the previous emoji version is reset to 0 in
        // either case.
        PrefsStore.setEmojiZipUnpacked(result);
        PrefsStore.setPrevEmojiVersion(0);
    }
}
