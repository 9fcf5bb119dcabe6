/*
 * Shows the city picker's drop-down while the watched view has focus. It hides the drop-down with
 * GONE when focus leaves, so the hidden drop-down takes no layout space.
 */
package com.cynefen.ui.activity.city;

import android.view.View;

class DropDownFocusListener
        implements android.view.View.OnFocusChangeListener {
    final CityPickerActivity activity;

    DropDownFocusListener(CityPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        activity.dropDown.setVisibility(flag ? View.VISIBLE : View.GONE);
    }
}
