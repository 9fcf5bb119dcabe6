/*
 * Long-click handler set on the attacher that opens the save dialog for the fragment's image only
 * when imageSavedFileName is non-empty.
 */
package com.cynefen.ui.fragment.gallery;

import android.text.TextUtils;
import android.view.View;

class SaveOnLongClickListener implements View.OnLongClickListener {

    final AttacherSetupTask parent;

    SaveOnLongClickListener(AttacherSetupTask father) {
        this.parent = father;
    }

    @Override
    public boolean onLongClick(View view) {
        if (TextUtils.isEmpty(parent.fragment.imageSavedFileName)) {
            // Returning false leaves the long click unconsumed.
            return false;
        } else {
            parent.fragment.showSaveDialog(parent.fragment.imageUri);
            return true;
        }
    }

}
