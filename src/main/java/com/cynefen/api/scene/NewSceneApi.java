/*
 * Contract for submitting a new scene post, reporting through OkBaseApi.Callback.
 */
package com.cynefen.api.scene;

import com.cynefen.api.OkBaseApi;
import com.cynefen.dto.draft.ScenePostInfo;

public interface NewSceneApi {
    void createScene(ScenePostInfo scenePostInfo, OkBaseApi.Callback callback);
}
