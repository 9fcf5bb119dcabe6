/*
 * Callback for a chosen section; SideSelector never passes it -1 as the position.
 */
package com.cynefen.ui.widget;

public interface OnSectionSelectedListener {
    void onSectionSelected(int position);
}
