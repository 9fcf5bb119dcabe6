/*
 * Passes each checkbox change in the picker grid to the activity behind ImagePickerAdapter, which
 * records whether the image tagged on that checkbox is selected.
 */
package com.cynefen.adapter.imagepicker;

import android.widget.CompoundButton;

import com.cynefen.R;
import com.cynefen.data.common.Image;

//checkbox状态改变时
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener{

    final ImagePickerAdapter adapter;

    CheckChangeListener(ImagePickerAdapter photoGalleryAdapter) {
        this.adapter = photoGalleryAdapter;
    }
//checkbox状态改变时
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //取出与按钮绑定的图片
        Image image = (Image) buttonView.getTag(R.id.tag_key_cb_image);
        // The image comes from the tag at event time, so a recycled checkbox reports the image it
        // is currently bound to.
        adapter.activity.setImageSelected(image, isChecked);
    }
}
