/*
 * Long-click handler on the photo view attacher that opens the save dialog.
 */
package com.cynefen.fragment.gallery;

import android.text.TextUtils;
import android.view.View;

class GalleryFragment$3$3 implements View.OnLongClickListener {
    final GalleryFragment$3 outer;

    GalleryFragment$3$3(GalleryFragment$3 runnable) {
        outer = runnable;
    }

    @Override
    public boolean onLongClick(View view) {
        // With no save file name the click is reported as unhandled and no dialog appears.
        if (TextUtils.isEmpty(outer.fragment.imageSavedFileName)) {
            return false;
        }
        outer.fragment.showSaveDialog(outer.fragment.imageUri);
        return true;
    }

}
