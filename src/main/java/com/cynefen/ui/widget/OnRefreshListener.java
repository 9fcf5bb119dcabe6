/*
 * A single callback, onRefresh, that takes no arguments and returns nothing.
 */
package com.cynefen.ui.widget;

public interface OnRefreshListener {

    void onRefresh();

}
