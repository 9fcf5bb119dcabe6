/*
 * Receives a date picker result: the chosen time in milliseconds, or a clear request.
 */
package com.cynefen.ui.dialog;

public interface DatePickerCallback {
    void onDateSelected(long selectedDate);

    void onCleared();
}
