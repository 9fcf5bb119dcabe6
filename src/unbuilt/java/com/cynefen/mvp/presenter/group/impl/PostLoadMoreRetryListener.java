/*
 * Snackbar action that retries a failed post page load by calling loadMorePosts on the presenter
 * of the failed callback.
 */
package com.cynefen.mvp.presenter.group.impl;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

class PostLoadMoreRetryListener implements ActionClickListener {

    final PostLoadMoreCallback parent;

    PostLoadMoreRetryListener(PostLoadMoreCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        parent.presenter.loadMorePosts();
    }
}
