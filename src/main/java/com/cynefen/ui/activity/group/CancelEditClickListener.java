/*
 * Sends a debounced tap to GroupPostEditActivity.cancelEdit(). The debouncing base class ignores
 * further clicks until it re-enables after the current event, so a quick double tap cancels only
 * once.
 */
package com.cynefen.ui.activity.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelEditClickListener extends DebouncingOnClickListener {
    final GroupPostEditActivity$$ViewBinder binder;
    final GroupPostEditActivity activity;

    CancelEditClickListener(GroupPostEditActivity$$ViewBinder binder, GroupPostEditActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.cancelEdit();
    }
}
