package com.cynefen.fragment.scene.list;

/**
 * Shows the empty view after a delete leaves the list on screen empty.
 */
class BaseScenesFragment$9 implements Runnable {
    final BaseScenesFragment fragment;

    BaseScenesFragment$9(BaseScenesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showEmptyView();
    }
}
