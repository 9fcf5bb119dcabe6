/*
 * Contract for loading scene posts near a location: an implementation reads the position from the
 * post info and reports a list or a Volley error through Callback.
 */
package com.cynefen.api.scene;

import com.android.volley.VolleyError;
import com.cynefen.dto.draft.ScenePostInfo;
import com.cynefen.dto.scene.AtScenePost;

import java.util.List;

public interface NearbyScenesApi {
    void loadNearbyScenes(ScenePostInfo scenePostInfo, NearbyScenesApi.Callback sceneCallback);

    public static interface Callback {
        void onSuccess(List<AtScenePost> atScenePostList);

        void onError(VolleyError volleyError);
    }
}
