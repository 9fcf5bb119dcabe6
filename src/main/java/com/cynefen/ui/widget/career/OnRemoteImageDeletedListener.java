/*
 * Single-method callback that receives one Image through onRemoteImageDeleted.
 */
package com.cynefen.ui.widget.career;

import com.cynefen.data.common.Image;

public interface OnRemoteImageDeletedListener {
    void onRemoteImageDeleted(Image image);
}
