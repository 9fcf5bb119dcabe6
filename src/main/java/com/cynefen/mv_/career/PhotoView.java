/*
 * Photo display contract: a URL, a list, one photo, an empty state and show/hide toggles, with
 * loading from LoadingView.
 */
package com.cynefen.mv_.career;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.common.view.LoadingView;

import java.util.List;

public interface PhotoView extends LoadingView {

    void showPhotoUrl(String photoUrl);

    void hidePhotos();

    void showPhotoList(List<Image> photos);

    void showPhotoEmpty();

    void showPhoto(Image photo);


    void showPhotos();
}
