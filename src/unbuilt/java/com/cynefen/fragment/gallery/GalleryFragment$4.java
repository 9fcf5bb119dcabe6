/*
 * Click handler for the save dialog's button: it closes the dialog and starts GalleryFragment$4$1
 * to write the image.
 */
package com.cynefen.fragment.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.cynefen.utils.AndroidUtils;

import java.io.File;

class GalleryFragment$4 implements View.OnClickListener {
    final GalleryFragment fragment;
    final Uri uri;

    GalleryFragment$4(GalleryFragment galleryfragment, Uri uri1) {
        fragment = galleryfragment;
        uri = uri1;
    }

    @Override
    public void onClick(View view) {
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
        // The target file is imageSavedFileName inside the activity's image save directory. The
        // long-press handler only opens this dialog when that name is non-empty.
        File file = new File(AndroidUtils.getImageSaveDir((Context) fragment.getActivity()), fragment.imageSavedFileName);
        new GalleryFragment$4$1(this, file).execute(new Void[0]);
    }
}
