/*
 * Declares display calls for an image picker. These cover camera, gallery and picker modes, titles
 * and captions, a district-pick event, image lists, single images, URLs, ids, and loading and
 * error states. pickImage takes a Uri and the Activity to act from.
 */
package com.cynefen.mv_.career;

import android.app.Activity;
import android.net.Uri;

import com.cynefen.data.common.Image;
import com.cynefen.event.DistrictPickedEvent;

import java.util.List;

public interface ImagePickerView {

    void showPicker();

    void showCamera();

    void showTitle(String title);

    void showCaption(String caption);

    void showLabel(String label);

    void showEvent(DistrictPickedEvent event);

    void showGallery();


    void showError();

    void showEmpty();

    void showImages(List<Image> images);

    void showImageId(long imageId);

    void hidePicker();

    void hideLoading();

    void showUrl(String url);

    void showImage(Image image);

    void pickImage(Uri uri, Activity activity);

    void showLoading();

}
