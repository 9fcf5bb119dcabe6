/*
 * Timer task that posts the ad request to the service's handler rather than running it on the
 * timer thread; fetchAdImage later downloads the ad's image through AdImageCallback.
 */
package com.cynefen.service;

import com.cynefen.common.ad.AdImageFiles;
import com.cynefen.common.dialog.PicassoLoader;

import java.io.File;
import java.util.TimerTask;

class AdFetchTask extends TimerTask {
    final AdService service;

    AdFetchTask(AdService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.handler.post(new AdFetchRunnable(this));
    }

    final void fetchAdImage(final String id, final String imageUrl) {
        final File imageFile = AdImageFiles.getImageFile(id);
        // An existing file for this id means the image is already cached, so nothing is loaded.
        if (!imageFile.exists()) {
            PicassoLoader.loadWithOfflineOption(imageUrl, true).a(new AdImageCallback(this, imageUrl, imageFile));
        }
    }
}
