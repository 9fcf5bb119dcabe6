/*
 * Receives the clicked gender index and its label, which is null for indices other than 0 and 1.
 */
package com.cynefen.ui.dialog;

public interface GenderPickerCallback {
    void onGenderSelected(int which, String selectedText);
}
