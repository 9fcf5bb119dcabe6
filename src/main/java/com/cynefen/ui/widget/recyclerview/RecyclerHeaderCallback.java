package com.cynefen.ui.widget.recyclerview;

/**
 * An adapter that can show and hide its loading row when the list's fragment asks
 * (RecyclerFragment, LoadResultAction, ErrorResultAction).
 */
public interface RecyclerHeaderCallback {

    void onLoadStart();

    void onLoadEnd();
}
