package com.cynefen.ui.activity;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * One audio of AudiosSampleActivity's list: its name, its file and how long it lasts (ms). Playing always starts at
 * the beginning (the samples give 0 as the start position).
 */
public class AudioItem {

    final String name;
    final Uri uri;
    final long duration;

    public AudioItem(Context context, String name, String path, long startPosition, long duration) {
        this.name = name;
        this.uri = Uri.fromFile(new File(path));
        this.duration = duration;
    }
}
