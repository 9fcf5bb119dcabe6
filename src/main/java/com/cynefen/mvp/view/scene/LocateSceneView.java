/*
 * Callbacks the scene-locating screen implements for position, loading and failure.
 */
package com.cynefen.mvp.view.scene;

public interface LocateSceneView {

    void showSceneAt(int location);

    void showLoading();

    void hideLoading();

    void showLocationError();
}
