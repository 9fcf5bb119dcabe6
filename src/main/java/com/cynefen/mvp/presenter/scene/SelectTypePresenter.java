/*
 * Contract for the scene-type step: load nearby scenes, and react when the user picks a type or an
 * existing scene.
 */
package com.cynefen.mvp.presenter.scene;

import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.mvp.presenter.common.FragmentLifeCirclePresenter;

public interface SelectTypePresenter extends FragmentLifeCirclePresenter{

    void loadNearbyScenes();

    void onTypeSelected(String selectedType);

    void onScenePicked(AtScenePost post);
}
