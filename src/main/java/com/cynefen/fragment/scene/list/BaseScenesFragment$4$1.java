package com.cynefen.fragment.scene.list;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

/**
 * Retry repeats the failed request with the same filter, anchor post and flags.
 */
class BaseScenesFragment$4$1 implements ActionClickListener {
    final BaseScenesFragment$4 listener;

    BaseScenesFragment$4$1(BaseScenesFragment$4 listener) {
        this.listener = listener;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        listener.fragment.requestScenes(listener.categoryId, listener.post, listener.isRefresh, listener.isLocal);
    }
}
