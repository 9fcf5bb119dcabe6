/*
 * Runs on the main thread once the delay scheduled by RecyclerFragment.showDialog has elapsed. A
 * fragment in state 0 is switched to the progress state. Otherwise the swipe refresh is stopped
 * and a header-aware adapter is told the load ended. It then shows the error with its retry
 * listener and calls the onErrorShown hook.
 */
package com.cynefen.ui.fragment;

import android.view.View;

import com.cynefen.ui.widget.recyclerview.RecyclerHeaderCallback;

 class ErrorResultAction implements rx.functions.Action1<Object> {
    final RecyclerFragment fragment;
    final String message;
    final boolean retry;
    final View.OnClickListener listener;

    ErrorResultAction(RecyclerFragment fragment, String message, boolean retry, View.OnClickListener listener) {
        this.fragment = fragment;
        this.message = message;
        this.retry = retry;
        this.listener = listener;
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
        fragment.showError(message, retry, listener);
        fragment.onErrorShown(message);
    }
}
