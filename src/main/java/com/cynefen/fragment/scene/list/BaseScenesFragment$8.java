package com.cynefen.fragment.scene.list;

import com.cynefen.CyneFenApplication;
import com.cynefen.http.JsonObjectPostRequest;

/**
 * Queued under the list request tag, so clearScenes cancels the like once it is queued.
 */
class BaseScenesFragment$8 implements Runnable {
    final BaseScenesFragment fragment;
    final JsonObjectPostRequest jsonObjectRequest;

    BaseScenesFragment$8(BaseScenesFragment fragment, JsonObjectPostRequest jsonObjectRequest) {
        this.fragment = fragment;
        this.jsonObjectRequest = jsonObjectRequest;
    }

    @Override
    public void run() {
        CyneFenApplication.getInstance().addRequestWithTag(jsonObjectRequest, BaseScenesFragment.requestTag);
    }
}
