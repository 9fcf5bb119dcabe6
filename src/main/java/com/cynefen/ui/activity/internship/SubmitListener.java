/*
 * Sends a debounced click on the submit button to InternshipSearchSettingActivity.submit, so a
 * repeat click before the debounce re-arms does not reach submit.
 */
package com.cynefen.ui.activity.internship;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitListener extends DebouncingOnClickListener {

    final InternshipSearchSettingActivity$$ViewBinder binder;
    final InternshipSearchSettingActivity activity;

    SubmitListener(InternshipSearchSettingActivity$$ViewBinder binder, InternshipSearchSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.submit();
    }

}
