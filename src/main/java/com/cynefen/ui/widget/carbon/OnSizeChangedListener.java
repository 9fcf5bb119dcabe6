/*
 * Callback receiving a view's new and previous width and height.
 */
package com.cynefen.ui.widget.carbon;

public interface OnSizeChangedListener {

    void onSizeChanged(int w, int h, int oldw, int oldh);
}
