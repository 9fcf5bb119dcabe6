/*
 * Wheel adapter listing every year from the min date's year to the max date's year inclusive; 1970
 * to 2020 gives 51 items.
 */
package com.cynefen.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.cynefen.R;

class YearWheelAdapter extends AbstractWheelTextAdapter {
    final DatePickerDialog dialog;
    private int itemCount;

    public YearWheelAdapter(DatePickerDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        setItemResource(R.layout.item_date_wheel);
        setItemTextResource(R.id.tv_item_text);
        setTextTypeface(Typeface.DEFAULT);
        this.itemCount = dialog.getYear(dialog.maxDate) - dialog.getYear(dialog.minDate) + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The year sum is computed as an int before the suffix is appended; index 0 shows the min
        // year.
        return dialog.getYear(this.dialog.minDate) + index + this.dialog.context.getString(R.string.text_space_year);
    }

    @Override
    public int getItemsCount() {
        return itemCount;
    }
}
