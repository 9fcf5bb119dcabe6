/*
 * After each edit to a watched field, hides the activity's example text, blanks the max-GPA
 * field's hint and marks the data as changed.
 */
package com.cynefen.ui.activity.career;

import android.text.Editable;
import android.view.View;

import com.cynefen.filter.SimpleTextWatcher;

class PlaceholderClearingWatcher2 extends SimpleTextWatcher{
    final CareerEducationEditActivity activity;

    PlaceholderClearingWatcher2(CareerEducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // These two steps run even when the Editable is null; only the dirty flag depends on it.
        activity.exampleText.setVisibility(View.INVISIBLE);
        activity.maxGpaEdit.setHint("");
        if(s != null)
            activity.dataChanged = true;
    }
}
