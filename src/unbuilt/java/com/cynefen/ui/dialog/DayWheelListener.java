/*
 * When the day wheel stops, stores its position on the dialog and turns the index into a day with
 * the formula of DayWheelAdapter.dayAt. Scroll starts are ignored.
 */
package com.cynefen.ui.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class DayWheelListener implements OnWheelScrollListener {
    final DatePickerDialog dialog;

    DayWheelListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        this.dialog.dayIndex = wheel.getCurrentItem();
        this.dialog.day = (dialog.dayIndex + dialog.getMinDay() + 1);
    }
}
