/*
 * After each edit to a watched field, hides the activity's example text, blanks the average-GPA
 * field's hint and marks the data as changed.
 */
package com.cynefen.ui.activity.career;

import android.text.Editable;
import android.view.View;

import com.cynefen.filter.SimpleTextWatcher;

class PlaceholderClearingWatcher extends SimpleTextWatcher {
    final CareerEducationEditActivity activity;

    PlaceholderClearingWatcher(CareerEducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // These two steps run even when the Editable is null; only the dirty flag depends on it.
        activity.exampleText.setVisibility(View.INVISIBLE);
        activity.averageGpaEdit.setHint("");
        if(text != null)
            activity.dataChanged = true;
    }
}
