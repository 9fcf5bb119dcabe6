/*
 * Confirm button handler that turns the dialog's year, month and day into a time at midnight. It
 * reports that time to the callback, if set, then dismisses the dialog.
 */
package com.cynefen.ui.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final DatePickerDialog dialog;

    ConfirmClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Hidden wheels fall back to January (Calendar month 0) and day 1.
        if (this.dialog.hideMonth) {
            this.dialog.month = 0;
        }
        if (this.dialog.hideDay) {
            this.dialog.day = 1;
        }
        dialog.now.set(this.dialog.year, this.dialog.month, this.dialog.day, 0, 0, 0);
        // remove milliseconds
        long millis = (dialog.now.getTimeInMillis() / 1000) * 1000;
        if (this.dialog.callback != null) {
            this.dialog.callback.onDateSelected(millis);
        }
        this.dialog.dismiss();
    }
}
