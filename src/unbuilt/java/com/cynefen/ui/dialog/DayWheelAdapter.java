/*
 * Wheel adapter for the day column of DatePickerDialog. Its item count is fixed at construction
 * from the dialog's year and month, so it reflects the month current at that moment only.
 */
package com.cynefen.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.cynefen.R;

class DayWheelAdapter extends AbstractWheelTextAdapter {
    final DatePickerDialog dialog;
    private int itemCount;

    protected DayWheelAdapter(DatePickerDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        setItemResource(R.layout.item_date_wheel);
        setItemTextResource(R.id.tv_item_text);
        setTextTypeface(Typeface.DEFAULT);
        // In the minimum month the wheel starts at the min date's day: day 20 in a 31-day month
        // gives 31 - 20 + 1 = 12 items. In the maximum month it ends at the max date's day. If
        // both hold, the minimum branch is taken.
        if (this.dialog.isMinMonth()) {
            this.itemCount = DatePickerDialog.daysInMonth(this.dialog.year, this.dialog.month) - this.dialog.getDay(dialog.minDate) + 1;
        } else if (this.dialog.isMaxMonth()) {
            this.itemCount = this.dialog.getDay(dialog.maxDate);
        } else {
            this.itemCount = DatePickerDialog.daysInMonth(this.dialog.year, this.dialog.month);
        }
    }

    @Override
    protected CharSequence getItemText(int index) {
        return dayAt(index) + this.dialog.context.getString(R.string.text_space_day);
    }

    @Override
    public int getItemsCount() {
        return itemCount;
    }

    public int dayAt(int index) {
        // This is the same formula DayWheelListener uses, so labels and the stored day agree. With
        // getMinDay() of 0, index 0 is day 1.
        return this.dialog.getMinDay() + index + 1;
    }
}
