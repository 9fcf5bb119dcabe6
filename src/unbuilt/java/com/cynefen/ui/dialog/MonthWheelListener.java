/*
 * When the month wheel stops, stores its index and maps it to a Calendar month through the
 * adapter. It then refreshes the day wheel, whose adapter reads dialog.month for its count.
 */
package com.cynefen.ui.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class MonthWheelListener implements OnWheelScrollListener {
    final DatePickerDialog dialog;

    MonthWheelListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        dialog.monthIndex = wheel.getCurrentItem();
        dialog.month = dialog.monthAdapter.monthAt(dialog.monthIndex);
        dialog.refreshDayWheel();
    }
}
