/*
 * Sends a debounced click on the share icon to onShareClick, which asks the presenter to show its
 * share dialog.
 */
package com.cynefen.ui.activity.internship;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareClickListener extends DebouncingOnClickListener {

    final InternshipActivity$$ViewBinder binder;
    final InternshipActivity activity;

    ShareClickListener(InternshipActivity$$ViewBinder binder, InternshipActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onShareClick();
    }

}
