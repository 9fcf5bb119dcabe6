/*
 * Forwards a click on the bound view to the activity's end-time chooser. ButterKnife's debouncing
 * base class drops rapid repeat taps before doClick runs.
 */
package com.cynefen.ui.activity.career;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseEndTimeClickListener
        extends DebouncingOnClickListener {
    final CareerEducationEditActivity$$ViewBinder binder;
    final CareerEducationEditActivity activity;

    ChooseEndTimeClickListener(CareerEducationEditActivity$$ViewBinder binder, CareerEducationEditActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.chooseEndTime();
    }
}
