/*
 * Relays each text edit to the activity's presenter and marks the activity's dataChanged flag.
 */
package com.cynefen.ui.activity.career;

import android.text.Editable;

import com.cynefen.filter.SimpleTextWatcher;

class EducationTextWatcher
        extends SimpleTextWatcher {
    final CareerEducationEditActivity activity;

    EducationTextWatcher(CareerEducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.presenter.onTextChanged(editable);
        // The presenter is called even for a null Editable, but only a non-null one sets
        // dataChanged. Once set, the flag is never cleared here.
        if (editable != null) {
            activity.dataChanged = true;
        }
    }
}
