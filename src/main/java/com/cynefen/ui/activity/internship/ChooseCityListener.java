/*
 * Sends a debounced click on the city row of InternshipSearchSettingActivity to chooseCity, which
 * opens the city picker; the picked city reaches the activity later through an event handler.
 */
package com.cynefen.ui.activity.internship;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseCityListener extends DebouncingOnClickListener {

    final InternshipSearchSettingActivity$$ViewBinder binder;
    final InternshipSearchSettingActivity activity;

    ChooseCityListener(InternshipSearchSettingActivity$$ViewBinder binder, InternshipSearchSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.chooseCity();
    }

}
