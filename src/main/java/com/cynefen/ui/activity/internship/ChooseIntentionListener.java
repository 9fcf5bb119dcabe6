/*
 * Sends a debounced click on the intention row of InternshipSearchSettingActivity to
 * chooseIntention; the chosen intention comes back through an IntentionEvent handler, not through
 * this listener.
 */
package com.cynefen.ui.activity.internship;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseIntentionListener extends DebouncingOnClickListener {

    final InternshipSearchSettingActivity$$ViewBinder binder;
    final InternshipSearchSettingActivity activity;

    ChooseIntentionListener(InternshipSearchSettingActivity$$ViewBinder binder, InternshipSearchSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.chooseIntention();
    }

}
