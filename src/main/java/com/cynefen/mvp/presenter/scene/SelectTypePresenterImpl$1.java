package com.cynefen.mvp.presenter.scene;

import com.android.volley.VolleyError;
import com.cynefen.api.scene.NearbyScenesApi;
import com.cynefen.dto.scene.AtScenePost;

import java.util.List;

class SelectTypePresenterImpl$1 implements NearbyScenesApi.Callback {
    final SelectTypePresenterImpl presenter;

    SelectTypePresenterImpl$1(SelectTypePresenterImpl impl) {
        presenter = impl;
    }

    @Override
    public void onSuccess(List<AtScenePost> nearbyScenes) {
        // A null list only hides loading, while an empty list still goes to showSceneTypes. Any
        // error shows the empty view instead.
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
