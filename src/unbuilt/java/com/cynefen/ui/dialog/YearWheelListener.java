/*
 * When the year wheel stops, stores the year from the index plus the min year. It then refreshes
 * the month wheel and the day wheel in that order; both adapters read dialog.year, and the day
 * adapter also reads dialog.month.
 */
package com.cynefen.ui.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class YearWheelListener implements OnWheelScrollListener {
    final DatePickerDialog dialog;

    YearWheelListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {

    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        dialog.yearIndex = wheel.getCurrentItem();
        dialog.year = dialog.yearIndex + dialog.getMinYear();
        dialog.refreshMonthWheel();
        dialog.refreshDayWheel();
    }
}
