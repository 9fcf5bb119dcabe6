/*
 * Routes a click on the apply button to InternshipActivity.onApplyClick; the debouncing base class
 * ignores further clicks that arrive before it re-arms.
 */
package com.cynefen.ui.activity.internship;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ApplyClickListener extends DebouncingOnClickListener {

    final InternshipActivity$$ViewBinder binder;
    final InternshipActivity activity;

    ApplyClickListener(InternshipActivity$$ViewBinder binder, InternshipActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onApplyClick();
    }

}
