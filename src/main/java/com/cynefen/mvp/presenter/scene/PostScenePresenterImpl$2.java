package com.cynefen.mvp.presenter.scene;

import com.cynefen.helper.ImageHelper;

import java.util.List;

/**
 * Runs after rotation and passes the rotated paths on.
 */
class PostScenePresenterImpl$2 implements ImageHelper.Callback {
    final PostScenePresenterImpl presenter;

    PostScenePresenterImpl$2(PostScenePresenterImpl impl) {
        presenter = impl;
    }

    @Override
    public void onImagesReady(List<String> imagePaths) {
        // The rotated paths replace the image list before sending, so those are the files posted.
        presenter.postInfo.setImages(imagePaths);
        presenter.sceneApi.createScene(presenter.postInfo, presenter.callback);
    }
}
