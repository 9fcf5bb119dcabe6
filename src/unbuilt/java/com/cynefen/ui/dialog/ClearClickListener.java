/*
 * Clear button handler that tells the date picker's callback, if one is set, that the date was
 * cleared. It then dismisses the dialog in every case.
 */
package com.cynefen.ui.dialog;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final DatePickerDialog dialog;

    ClearClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.callback != null) {
            this.dialog.callback.onCleared();
        }
        this.dialog.dismiss();
    }
}
