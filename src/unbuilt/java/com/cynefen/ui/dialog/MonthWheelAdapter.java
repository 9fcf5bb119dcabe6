/*
 * Wheel adapter for the month column, using zero-based Calendar months. Its count is fixed at
 * construction from the dialog's year.
 */
package com.cynefen.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.cynefen.R;

class MonthWheelAdapter extends AbstractWheelTextAdapter {
    final DatePickerDialog dialog;
    private int itemCount;

    protected MonthWheelAdapter(DatePickerDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        setItemResource(R.layout.item_date_wheel);
        setItemTextResource(R.id.tv_item_text);
        setTextTypeface(Typeface.DEFAULT);
        // In the minimum year the wheel starts at the min month: getMonth of 9 gives 12 - 9 = 3
        // items. In the maximum year it ends at the max month: getMonth of 2 gives 2 + 1 = 3
        // items.
        if (this.dialog.isMinYear()) {
            this.itemCount = 12 - this.dialog.getMonth(dialog.minDate);
        } else if (this.dialog.isMaxYear()) {
            this.itemCount = this.dialog.getMonth(dialog.maxDate) + 1;
        } else {
            this.itemCount = 12;
        }
    }

    @Override
    protected CharSequence getItemText(int index) {
        // monthAt(index) + 1 is added as ints before the suffix is appended, so month 0 shows as
        // 1.
        return monthAt(index) + 1 + this.dialog.context.getString(R.string.text_space_month);
    }

    @Override
    public int getItemsCount() {
        return itemCount;
    }

    public int monthAt(int index) {
        return this.dialog.getMinMonth() + index;
    }
}
