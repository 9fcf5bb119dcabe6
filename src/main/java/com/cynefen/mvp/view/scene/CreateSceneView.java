/*
 * Callbacks the scene-creation screen implements for name errors, progress and completion.
 */
package com.cynefen.mvp.view.scene;

/**
 * View层，处理页面展示逻辑
 */

public interface CreateSceneView {


    void showNameError(String errorMessage);

    void showProgress();

    void hideProgress();

    void onSceneCreated();


}
