/*
 * Callbacks for the scene-posting screen: post progress, draft display, results and errors.
 */
package com.cynefen.mvp.view.scene;

import com.cynefen.dto.draft.ScenePostInfo;

public interface PostSceneView {

    void showPostStart();

    void showPostInfo(ScenePostInfo postDraft);

    /**
     * One flag both shows and hides progress, unlike the separate loading methods.
     */
    void showProgress(boolean progress);

    void showPostSuccess();

    void updatePostInfo(ScenePostInfo postDraft);

    void showErrorMessage(int resId);

    void showPostDraft(ScenePostInfo draft);

    void showToast(int msgId);

    void showError(String errorMessage);

    void showLoading();

    void hideLoading();

    void showPostError(String errorMessage);

    void clearPostForm();

    /**
     * The only method returning data: reads the current form contents back from the screen.
     */
    ScenePostInfo getPostInfo();

    void finishPost();
}
