/*
 * Listener that holds the image URL and target file for one ad image; a() hands them to an
 * AdImageSaveTask, and b() only logs an error.
 */
package com.cynefen.service;

import android.util.Log;

import com.squareup.a.m;

import java.io.File;

class AdImageCallback implements m {
    final AdFetchTask task;
    final String imageUrl;
    final File imageFile;

    AdImageCallback(final AdFetchTask adFetchTask, final String url, final File target) {
        this.task = adFetchTask;
        this.imageUrl = url;
        this.imageFile = target;
    }

    @Override
    public void a() {
        new AdImageSaveTask(this).execute();
    }

    @Override
    public void b() {
        Log.e(AdService.TAG, "error occurs in fetching photo. ");
    }
}
