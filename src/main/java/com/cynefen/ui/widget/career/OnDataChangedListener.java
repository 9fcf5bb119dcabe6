package com.cynefen.ui.widget.career;

import com.cynefen.data.common.Image;

import java.util.List;

/**
 * Receives the gallery's live list, not a copy, so changes to it change the gallery.
 */
public interface OnDataChangedListener {

    /**
     * Called after data changed
     *
     * @param images current images
     */
    void onDataChanged(List<Image> images);

}
