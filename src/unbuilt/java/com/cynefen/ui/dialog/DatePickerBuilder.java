/*
 * Collects date picker options and applies them to a new DatePickerDialog in build(). Without
 * setMinDate or setMaxDate, the range runs from 50 years before to 50 years after the builder's
 * construction. Title, initial date and callback may stay null. The hide and clear options default
 * to false and the year offset to 0. Each build() call creates a new dialog from the current
 * settings.
 */
package com.cynefen.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

public class DatePickerBuilder {
    private Context context;
    private DatePickerCallback callback;

    private Calendar minCalendar;
    private Calendar maxCalendar;

    private String title;
    private boolean showClear;
    private boolean hideDay;
    private boolean hideMonth;
    private int yearOffset;
    private Long initialDate;

    public DatePickerBuilder(Context context) {
        this.context = context;
        minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.YEAR, -50);
        maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.YEAR, 50);
    }

    public DatePickerBuilder setTitleRes(int titleRes) {
        // The string is resolved when this is called, and whichever of setTitleRes or setTitle
        // runs last wins.
        this.title = context.getString(titleRes);
        return this;
    }

    public DatePickerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Null is accepted and passed as is to the DatePickerDialog constructor.
     */
    public DatePickerBuilder setInitialDate(Long initialDate) {
        this.initialDate = initialDate;
        return this;
    }

    public DatePickerBuilder setMinDate(long minDate) {
        // Mutates the calendar made in the constructor, replacing the default lower bound.
        this.minCalendar.setTimeInMillis(minDate);
        return this;
    }

    public DatePickerBuilder setMaxDate(long maxDate) {
        this.maxCalendar.setTimeInMillis(maxDate);
        return this;
    }

    public DatePickerBuilder setHideMonth(boolean hideMonth) {
        this.hideMonth = hideMonth;
        return this;
    }

    public DatePickerBuilder setHideDay(boolean hideDay) {
        this.hideDay = hideDay;
        return this;
    }

    public DatePickerBuilder setShowClear(boolean showClear) {
        this.showClear = showClear;
        return this;
    }

    public DatePickerBuilder setCallback(DatePickerCallback callback) {
        this.callback = callback;
        return this;
    }

    public DatePickerBuilder setYearOffset(int yearOffset) {
        this.yearOffset = yearOffset;
        return this;
    }

    public Dialog build() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, initialDate);
        datePickerDialog.setTitle(title);
        // Both bounds are passed as milliseconds taken from the calendars at build time.
        datePickerDialog.setMinDate(minCalendar.getTimeInMillis());
        datePickerDialog.setMaxDate(maxCalendar.getTimeInMillis());
        datePickerDialog.setYearOffset(yearOffset);
        datePickerDialog.setHideMonth(hideMonth);
        datePickerDialog.setHideDay(hideDay);
        datePickerDialog.setShowClear(showClear);
        datePickerDialog.setCallback(callback);
        // setup() is called only after every option has been handed to the dialog.
        datePickerDialog.setup();
        return datePickerDialog;
    }
}
