/*
 * Image section contract: show a list or one image, hide them, open a picker or show an empty
 * state, with loading inherited.
 */
package com.cynefen.mv_.career;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.common.view.LoadingView;

import java.util.List;

public interface ImageSectionView extends LoadingView {

    void showImages(List<Image> images);

    void showImage(Image image);

    void hideImages();

    void showImagePicker();

    void showImageEmpty();
}
