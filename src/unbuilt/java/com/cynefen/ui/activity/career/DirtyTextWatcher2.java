/*
 * Flags the edit activity as holding unsaved changes whenever text in a watched field changes.
 */
package com.cynefen.ui.activity.career;

import android.text.Editable;

import com.cynefen.filter.SimpleTextWatcher;

class DirtyTextWatcher2 extends SimpleTextWatcher {
    final CareerEducationEditActivity activity;

    DirtyTextWatcher2(CareerEducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable leaves the flag alone; this watcher sets dataChanged but never resets
        // it.
        if(s != null)
            activity.dataChanged = true;
    }
}
