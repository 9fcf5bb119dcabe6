/*
 * Photo section contract parallel to ImageSectionView, plus showPhotoId. Its ids are boxed Long
 * values, so they can be null.
 */
package com.cynefen.mv_.career;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.common.view.LoadingView;

import java.util.List;

public interface PhotoSectionView extends LoadingView {

    void showPhotos(List<Image> photos);

    void showPhoto(Image photo);

    void hidePhotos();

    void showPhotoPicker();

    void showPhotoId(Long id);

    void showPhotoEmpty();
}
