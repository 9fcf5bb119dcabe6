/*
 * Forwards a click on the bound view to the activity's post action. ButterKnife's debouncing base
 * class drops quick repeat taps, so a double tap posts once.
 */
package com.cynefen.ui.activity.career;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PostEducationClickListener
        extends DebouncingOnClickListener {
    final CareerEducationEditActivity$$ViewBinder binder;
    final CareerEducationEditActivity activity;

    PostEducationClickListener(CareerEducationEditActivity$$ViewBinder binder, CareerEducationEditActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.postEducation();
    }
}
