/*
 * Butter Knife click handler for the retry control on the read-contacts failure screen. Each click
 * that gets through asks the fragment to fetch again.
 */
package com.cynefen.ui.fragment.connection;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReadContactsRetryClickListener extends DebouncingOnClickListener {
    final ReadContactsFailedFragment$$ViewBinder binder; final ReadContactsFailedFragment fragment;
    ReadContactsRetryClickListener(ReadContactsFailedFragment$$ViewBinder viewBinder, ReadContactsFailedFragment fragment) {
        binder = viewBinder;
        this.fragment = fragment;
    }
    /**
     * DebouncingOnClickListener drops rapid repeat clicks before doClick is reached.
     */
    @Override public void doClick(View p0) {
        fragment.retryFetch();
    }
}
