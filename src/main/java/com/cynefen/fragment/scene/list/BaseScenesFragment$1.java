package com.cynefen.fragment.scene.list;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh fetches posts newer than the first one shown.
 */
class BaseScenesFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
    final BaseScenesFragment fragment;

    BaseScenesFragment$1(BaseScenesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshScenes();
    }
}
