/*
 * Sends a debounced click on the floating apply button to onFABApplyClick, which makes the same
 * presenter call as the regular apply button.
 */
package com.cynefen.ui.activity.internship;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FabApplyClickListener extends DebouncingOnClickListener {

    final InternshipActivity$$ViewBinder binder;
    final InternshipActivity activity;

    FabApplyClickListener(InternshipActivity$$ViewBinder binder, InternshipActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onFABApplyClick();
    }

}
