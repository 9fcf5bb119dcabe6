/*
 * Callback with one method that receives a selected text string.
 */
package com.cynefen.ui.widget;

public interface OnTextSelectedListener {
    void onTextSelected(String text);
}
