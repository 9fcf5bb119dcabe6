package com.cynefen.fragment.scene.list;

import com.cynefen.http.BaseResponseListener;

import org.json.JSONObject;

/**
 * Drops responses once the view is gone. requestTask is kept so onDestroyView can cancel the
 * parse.
 */
class BaseScenesFragment$3 extends BaseResponseListener<JSONObject> {
    final BaseScenesFragment fragment;
    final boolean isRefresh;

    BaseScenesFragment$3(BaseScenesFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public boolean shouldDeliver() {
        return fragment.recyclerView != null;
    }

    @Override
    public void onResponse(JSONObject response) {
        fragment.requestTask = new BaseScenesFragment$3$1(this);
        fragment.requestTask.execute(new JSONObject[]{response});
    }
}
