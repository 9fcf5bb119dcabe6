/*
 * Presenter contract for publishing a scene: view setup callbacks, post data and subject input,
 * validation, picker and preview, draft clearing and posting.
 */
package com.cynefen.mvp.presenter.scene;

import com.cynefen.dto.draft.ScenePostInfo;
import com.cynefen.mvp.presenter.common.FragmentLifeCirclePresenter;

public interface PostScenePresenter extends FragmentLifeCirclePresenter {

    void onCreateView();

    void onViewCreated();

    void setPostInfo(ScenePostInfo postInfo);

    void setSubject(String subject);

    boolean isValid();

    void showPicker();

    void clearDraft();

    void post(ScenePostInfo postInfo);

    void showPreview();
}
