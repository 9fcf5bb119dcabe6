/*
 * Snackbar action that retries a failed comment page load by calling loadMoreComments on the
 * presenter of the callback that showed it.
 */
package com.cynefen.mvp.presenter.group.impl;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

class CommentLoadMoreRetryListener implements ActionClickListener {

    final CommentLoadMoreCallback parent;

    CommentLoadMoreRetryListener(CommentLoadMoreCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        parent.presenter.loadMoreComments();
    }
}
