/*
 * Sends a debounced tap to GroupPostEditActivity.send(), so a quick double tap on the button
 * triggers only one send.
 */
package com.cynefen.ui.activity.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendClickListener extends DebouncingOnClickListener {
    final GroupPostEditActivity$$ViewBinder binder;
    final GroupPostEditActivity activity;

    SendClickListener(GroupPostEditActivity$$ViewBinder binder, GroupPostEditActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.send();
    }
}
