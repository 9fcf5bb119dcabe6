/*
 * Snackbar action that reruns a failed post search through loadPosts, reusing the refresh flag
 * recorded by the failed search callback.
 */
package com.cynefen.mvp.presenter.group.impl;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

class PostSearchRetryListener implements ActionClickListener {

    final PostSearchCallback parent;

    PostSearchRetryListener(PostSearchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        parent.presenter.loadPosts(parent.refresh);
    }
}
