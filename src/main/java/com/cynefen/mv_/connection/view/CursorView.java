/*
 * A LoadingView that also receives an Android database Cursor to display.
 */
package com.cynefen.mv_.connection.view;

import android.database.Cursor;

import com.cynefen.mv_.common.view.LoadingView;

public interface CursorView extends LoadingView {

    void showCursor(Cursor cursor);
}
