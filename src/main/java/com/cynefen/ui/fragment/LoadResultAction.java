/*
 * Completes a load on the main thread after the delay set by RecyclerFragment.setVisible. Like
 * ErrorResultAction, it moves a state-0 fragment to progress, or else ends the refresh and the
 * adapter's load. It then sets the empty view: RecyclerFragment's hideLoading makes it visible and
 * hideEmpty hides it. Last it calls onAfterLoad.
 */
package com.cynefen.ui.fragment;

import com.cynefen.ui.widget.recyclerview.RecyclerHeaderCallback;

 class LoadResultAction implements rx.functions.Action1<Object> {
    final RecyclerFragment fragment;
    final boolean showEmpty;

    LoadResultAction(RecyclerFragment fragment, boolean showEmpty) {
        this.fragment = fragment;
        this.showEmpty = showEmpty;
    }

    @Override
    public void call(Object object) {
        if (fragment.isContentShown()) {
            fragment.showProgress();
        } else {
            fragment.stopRefreshing();
            if (fragment.recyclerView.getAdapter() != null && fragment.recyclerView.getAdapter() instanceof RecyclerHeaderCallback) {
                RecyclerHeaderCallback adapter = (RecyclerHeaderCallback) fragment.recyclerView.getAdapter();
                adapter.onLoadEnd();
            }
        }

        if (showEmpty) {
            fragment.hideLoading();
        } else {
            fragment.hideEmpty();
        }

        fragment.onAfterLoad();

    }
}
