/*
 * Turns emoji codes into drawables read from the app's private emoji directory, and downloads
 * missing image files in rounds. loadEmojiDrawable looks for a file whose name without extension
 * equals the code. On a miss it queues the caller's drawable in pendingCallbacks and, unless a
 * round is running, calls downloadEmojis. That method fetches the remote list on an IO thread,
 * compares it with the list stored in emoji.json, and hands the result to downloadEmojiFiles,
 * which requests each file and counts completions in pendingCount. When the count reaches the
 * number requested, servePending calls loadEmojiDrawable again for every queued drawable. All
 * state is static and shared between the caller's thread and IO threads; the class lock guards the
 * map, the set and the start of a round.
 */
package com.cynefen.emoji;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.Spanned;

import com.alibaba.fastjson.JSON;
import com.cynefen.CynefenApplication;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.text2.EmojiSpan;
import com.cynefen.mv_.model.api.common.RetrofitEmojiApi;
import com.cynefen.mv_.model.api.common.EmojiApi;
import com.cynefen.mv_.model.dto.Emoji;
import com.cynefen.mv_.model.dto.EmojiInfo;
import com.cynefen.utils.StringUtils;
import com.cynefen.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EmojiManager {

    private static EmojiManager instance;

    /**
     * Set from the first missed code until the round ends: every file of the round has succeeded
     * or failed, or there is nothing to download. While set, no new round starts.
     */
    private static volatile boolean loading;

    /**
     * Completions of the current round, successes and failures alike. A fresh counter replaces it
     * each time a round starts, and it is compared with the number of files requested to find the
     * last completion.
     */
    private static AtomicInteger pendingCount;

    /**
     * Emojis whose download request is in flight. An emoji found here is not requested a second
     * time, and each callback removes its own emoji when it finishes.
     */
    private static HashSet<Emoji> downloadingEmojis;

    /**
     * Drawables waiting for a code that was not on disk, keyed by the requested dimension, the
     * drawable's identity hash and the code, joined by newlines.
     */
    private static ArrayMap<String, EmojiSpan.EmojiDrawable> pendingCallbacks;
    private static EmojiApi emojiApi;

    private static final String tag = EmojiManager.class.getCanonicalName();

    /**
     * The constructor fills the static fields, so every method that uses them is reached only
     * after getInstance has created the instance.
     */
    private EmojiManager() {
        downloadingEmojis = new HashSet<Emoji>();
        pendingCallbacks = new ArrayMap<String, EmojiSpan.EmojiDrawable>();
        emojiApi = new RetrofitEmojiApi();
    }

    public static EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    /**
     * The span covers exactly one character, the length of the object replacement character
     * U+FFFC. For start 5 it spans [5, 6), and SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either
     * edge outside it.
     */
    public static void applySpan(Editable editable, Object span, int start) {
        editable.setSpan(span, start, start + "\uFFFC".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static EmojiSpan createEmojiSpan(Emoji emoji, int dimension) {
        return new EmojiSpan(emoji, dimension);
    }

    /**
     * If a file matches code, its bitmap becomes the delegate of emojiDrawable at once. Otherwise
     * the drawable waits in pendingCallbacks and gets its delegate later, on an IO thread, through
     * servePending. A null drawable is ignored.
     */
    public void loadEmojiDrawable(final String code, EmojiSpan.EmojiDrawable emojiDrawable, final int dimension) {
        if (emojiDrawable == null) {
            return;
        }

        File[] files = getEmojiDir().listFiles();
        for (File f : files) {
            // A file matches when its name without the last extension equals code, so smile.png
            // serves the code smile; the first match in listing order wins.
            if (stripExtension(f.getName()).equals(code)) {
                BitmapDrawable drawable = new BitmapDrawable(CynefenApplication.getAppResources(), f.getPath());
                int realDimension = dimension;
                // A dimension of -1 takes the bitmap's intrinsic width, so a file 72 pixels wide
                // gives bounds 0,0,72,72. Either way the bounds are square, and the delegate and
                // the wrapper get the same ones.
                if (dimension == -1) {
                    realDimension = drawable.getIntrinsicWidth();
                }
                drawable.setBounds(0, 0, realDimension, realDimension);
                emojiDrawable.setDelegate(drawable);
                emojiDrawable.setBounds(0, 0, realDimension, realDimension);
                return;
            }
        }

        // Queuing and the check-and-set of loading share the class lock, so two misses at the same
        // moment start one round while both drawables are queued.
        synchronized (EmojiManager.class) {
            // Putting the identity hash in the key gives two drawables that wait for the same code
            // and size separate entries. A repeat request with the same drawable, dimension and
            // code replaces its earlier entry.
            pendingCallbacks.put(dimension + "\n" + System.identityHashCode(emojiDrawable) + "\n" + code,
                    emojiDrawable);
            if (!loading) {
                loading = true;
                pendingCount = new AtomicInteger();
                downloadEmojis(dimension);
            }
        }
    }

    /**
     * dimension is only passed along to downloadEmojiFiles; queued drawables take their size from
     * their own keys in servePending.
     */
    private static void downloadEmojis(final int dimension) {
        // Passing the result through ResultCheckTransformer sends a resultCode other than 200 to
        // the error callback below, which logs it and ends the round.
        emojiApi.getEmojis()
                .subscribeOn(Schedulers.io())
                .lift(new ResultCheckTransformer<EmojiInfo>())
                .observeOn(Schedulers.io())
                .subscribe(
                        new Action1<EmojiInfo>() {
                            @Override
                            public void call(EmojiInfo info) {
                                try {
                                    // An IOException from reading emoji.json ends the round in the
                                    // catch below, with nothing downloaded.
                                    final List<Emoji> emojisOnDisk = readEmojiList();
                                    final List<Emoji> emojisOnCloud = info.emoji;
                                    final List<Emoji> downloads = StringUtils.difference(
                                            emojisOnDisk, emojisOnCloud
                                    );
                                    // With nothing to download the round ends here. The loop in
                                    // downloadEmojiFiles then does nothing, and no queued drawable
                                    // is served in this round.
                                    if (downloads.isEmpty()) {
                                        loading = false;
                                    }
                                    downloadEmojiFiles(downloads, emojisOnCloud, dimension);
                                } catch (IOException e) {
                                    timber.log.Timber.e(e, "read local emoji list failed");
                                    loading = false;
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                timber.log.Timber.e(throwable, "fetch emojis error");
                                loading = false;
                            }
                        }
                );
    }

    /**
     * Requests every listed file on IO threads. Each finished request adds one to pendingCount in
     * whichever callback it reaches, and the one that brings the count to downloads.size() closes
     * the round. For example, with three files where two succeed and one fails, the third
     * completion reaches 3 >= 3.
     */
    private static void downloadEmojiFiles(final List<Emoji> downloads,
                                           final List<Emoji> emojisOnCloud, final int dimension) {
        for (final Emoji emoji : downloads) {
            synchronized (EmojiManager.class) {
                if (downloadingEmojis.contains(emoji)) continue;

                downloadingEmojis.add(emoji);
            }
            emojiApi.downloadEmoji(emoji.downloadPath)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter(
                            new Func1<byte[], Boolean>() {
                                @Override
                                public Boolean call(byte[] bytes) {
                                    // A null or empty body is turned into an error, so it reaches
                                    // the error callback and is never written to disk.
                                    if (bytes == null || bytes.length == 0) {
                                        throw new RuntimeException("empty emoji body");
                                    }
                                    return true;
                                }
                            }
                    )
                    .doOnNext(
                            new Action1<byte[]>() {
                                @Override
                                public void call(byte[] bytes) {
                                    timber.log.Timber.d("doOnNext: " + getEmojiFile(emoji).getPath());
                                    try {
                                        // A failed write is rethrown unchecked, so the emoji is
                                        // counted in the error callback as a failure rather than
                                        // as a success.
                                        FileUtils.writeBytes(bytes, getEmojiFile(emoji));
                                    } catch (IOException e) {
                                        throw new RuntimeException("write emoji to file error");
                                    }
                                }
                            }
                    )
                    .subscribe(
                            new Action1<byte[]>() {
                                @Override
                                public void call(byte[] bytes) {
                                    timber.log.Timber.d("onNext: " + pendingCount.get());
                                    // On the last completion emoji.json is rewritten from
                                    // emojisOnCloud, from which the emojis that failed earlier in
                                    // the round have already been removed.
                                    if (pendingCount.incrementAndGet() >= downloads.size()) {
                                        try {
                                            FileUtils.writeBytes(
                                                    JSON.toJSONString(emojisOnCloud).getBytes(),
                                                    getEmojiListFile()
                                            );
                                        } catch (IOException e) {
                                            timber.log.Timber.e(e,"update emojis list file failed");
                                        }
                                        loading = false;
                                        // serve the requests queued while downloading
                                        servePending();
                                    }
                                    synchronized (EmojiManager.class) {
                                        downloadingEmojis.remove(emoji);
                                    }
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    synchronized (EmojiManager.class) {
                                        downloadingEmojis.remove(emoji);
                                    }
                                    // Dropping the failed emoji from emojisOnCloud keeps it out of
                                    // emoji.json if a later success closes the round.
                                    emojisOnCloud.remove(emoji);
                                    if (pendingCount.incrementAndGet() >= downloads.size()) {
                                        // Served while loading is still set, so codes still
                                        // missing wait for the next miss instead of looping.
                                        servePending();
                                        loading = false;
                                    }
                                }
                            }
                    );
        }
    }

    /**
     * Works on a copy of the queue, so loadEmojiDrawable can add entries to pendingCallbacks while
     * the loop runs without disturbing the iteration.
     */
    private static void servePending() {
        ArrayMap<String, EmojiSpan.EmojiDrawable> queued;
        synchronized (EmojiManager.class) {
            queued = new ArrayMap<String, EmojiSpan.EmojiDrawable>(pendingCallbacks);
        }
        for (Map.Entry<String, EmojiSpan.EmojiDrawable> entry : queued.entrySet()) {
            final String key = entry.getKey();
            synchronized (EmojiManager.class) {
                // Each key is removed before it is retried, because a retry that misses again puts
                // the same key back, and a later removal would drop it.
                pendingCallbacks.remove(key);
            }
            // For a key made of 48, 12345 and smile joined by newlines, sep is 2 and the second
            // newline is at index 8. The code is therefore smile and the dimension 48; the
            // identity hash in between is skipped.
            int sep = key.indexOf('\n');
            instance.loadEmojiDrawable(key.substring(key.indexOf('\n', sep + 1) + 1), entry.getValue(),
                    Integer.parseInt(key.substring(0, sep)));
        }
    }

    public static File getEmojiDir() {
        // Context.getDir creates the directory the first time it is asked for.
        return getAppContext().getDir("emoji", Context.MODE_PRIVATE);
    }

    public static boolean isEmojiUnavailable() {
        return !PrefsStore.isEmojiZipUnpacked() || PrefsStore.getPrevEmojiVersion() < 0;
    }

    public static File getEmojiFile(Emoji emoji) {
        return new File(getEmojiDir(), fileNameOf(emoji.downloadPath));
    }

    public static List<Emoji> readEmojiList() throws IOException {
        return JSON.parseArray(FileUtils.readFileToString(getEmojiListFile()), Emoji.class);
    }

    private static String stripExtension(String fileName) {
        int pos = fileName.lastIndexOf(".");
        // pos > 0 leaves names such as .nomedia whole, and a name without a dot comes back
        // unchanged.
        if (pos > 0) {
            return fileName.substring(0, pos);
        }
        return fileName;
    }

    private static String fileNameOf(String path) {
        // Keeps the leading slash, so a/b/smile.png gives /smile.png, which new File(dir, name)
        // still places inside dir. A path without a slash makes lastIndexOf return -1 and
        // substring throw.
        return path.substring(path.lastIndexOf("/"));
    }

    private static Context getAppContext() {
        return CynefenApplication.getInstance();
    }

    private static File getEmojiListFile() {
        return new File(getEmojiDir(), "emoji.json");
    }
}
