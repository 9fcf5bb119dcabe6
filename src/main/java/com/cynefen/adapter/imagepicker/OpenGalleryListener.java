/*
 * On a thumbnail tap, takes the Image tagged on the view by bindView and starts
 * PickerGalleryActivity with a file Uri of its path in the "uri" extra.
 */
package com.cynefen.adapter.imagepicker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.ui.activity.gallery.PickerGalleryActivity;

import java.io.File;

//打开图库
class OpenGalleryListener implements View.OnClickListener {

    final ImagePickerAdapter adapter;

    OpenGalleryListener(ImagePickerAdapter photoGalleryAdapter) {
        this.adapter = photoGalleryAdapter;
    }

    @Override
    public void onClick(View v) {
        Image image = (Image) v.getTag(R.id.tag_key_iv_image);
        Intent intent = new Intent("action_read_image_from_uri");
        intent.setClass(adapter.activity, PickerGalleryActivity.class);
        intent.putExtra("uri", Uri.fromFile(new File(image.getPath())));
        adapter.activity.startActivity(intent);
    }
}
