/*
 * Handles the step before posting a scene: it loads nearby scenes for the current post info and
 * writes the user's choice back into the create presenter's ScenePostInfo. Choosing a type sets
 * the scene type and sends "action_new_scene". Picking an existing scene copies its subject and
 * sends "action_attach_to_scene", the string PostScenePresenterImpl.setSubject checks. A back
 * event received while registered asks the create presenter to show its dialog.
 */
package com.cynefen.mvp.presenter.scene;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.cynefen.api.scene.NearbyScenesApi;
import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.mvp.view.scene.SelectTypeView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectTypePresenterImpl implements SelectTypePresenter {

    SelectTypeView view;
    private NearbyScenesApi nearbyApi;

    private CreateScenePresenter createPresenter;

    public SelectTypePresenterImpl(SelectTypeView view,
        CreateScenePresenter createPresenter, NearbyScenesApi nearbyApi) {
        this.view = view;
        this.createPresenter = createPresenter;
        this.nearbyApi = nearbyApi;
    }

    @Override
    public void loadNearbyScenes() {
        // Loading is shown first; the callback then replaces it with scenes, hides it, or shows
        // the empty view.
        view.showLoading();
        nearbyApi.loadNearbyScenes(createPresenter.getPostInfo(),
                new NearbyScenesCallback(this));
    }

    @Override
    public void onTypeSelected(String selectedType) {
        createPresenter.getPostInfo().setSceneType(selectedType);
        createPresenter.showMessage("action_new_scene");
    }

    @Override
    public void onScenePicked(AtScenePost post) {
        createPresenter.getPostInfo().setSubject(post.getSubject());
        createPresenter.showMessage("action_attach_to_scene");
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onAttach(Activity activity) {
        // Back events arrive only between onAttach and onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
    }

    public void onEvent(String event) {
        if ("event_back".equals(event)) {
            createPresenter.showDialog();
        }
    }

    static class NearbyScenesCallback implements NearbyScenesApi.Callback {
        final SelectTypePresenterImpl presenter;

        NearbyScenesCallback(SelectTypePresenterImpl impl) {
            presenter = impl;
        }

        @Override
        public void onSuccess(List<AtScenePost> nearbyScenes) {
            // A null list only hides loading, while an empty non-null list still goes to
            // showSceneTypes.
            if (nearbyScenes != null)
                presenter.view.showSceneTypes(nearbyScenes);
            else
                presenter.view.hideLoading();
        }

        @Override
        public void onError(VolleyError error) {
            presenter.view.showEmptyView();
        }
    }
}
