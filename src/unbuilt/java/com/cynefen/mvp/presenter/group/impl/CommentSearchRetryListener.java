/*
 * Snackbar action that reruns a failed comment search through setRefreshing, passing the refresh
 * flag that the failed search used.
 */
package com.cynefen.mvp.presenter.group.impl;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

class CommentSearchRetryListener implements ActionClickListener {

    final CommentSearchCallback parent;

    CommentSearchRetryListener(CommentSearchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        parent.presenter.setRefreshing(parent.refresh);
    }
}
