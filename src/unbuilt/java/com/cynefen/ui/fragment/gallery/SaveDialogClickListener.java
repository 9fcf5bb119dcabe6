/*
 * Handles a save-dialog button by closing the dialog if it exists. It then builds a file from the
 * save directory and the fragment's imageSavedFileName and starts SavePhotoTask to write the image
 * at uri there.
 */
package com.cynefen.ui.fragment.gallery;

import android.content.DialogInterface;
import android.net.Uri;

import com.cynefen.utils.ScreenUtils;

import java.io.File;

class SaveDialogClickListener implements DialogInterface.OnClickListener {

    final Uri uri;

    final GalleryFragment fragment;

    SaveDialogClickListener(GalleryFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (fragment.saveDialog != null) {
            fragment.saveDialog.dismiss();
        }
        File folder = ScreenUtils.getSaveDirectory(fragment.getActivity());
        File file = new File(folder, fragment.imageSavedFileName);
        new SavePhotoTask(this, file).execute();
    }

}
