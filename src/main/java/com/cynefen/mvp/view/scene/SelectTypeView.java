/*
 * Callbacks for the scene-type picker: a list, loading state, or empty view.
 */
package com.cynefen.mvp.view.scene;

import com.cynefen.dto.scene.AtScenePost;

import java.util.List;

public interface SelectTypeView {

    void showSceneTypes(List<AtScenePost> scenePosts);

    void showLoading();

    void hideLoading();

    void showEmptyView();

}
