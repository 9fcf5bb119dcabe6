/*
 * Lets an activity take an image from the camera or a picker and reads the result back from
 * onActivityResult. The constructor sets up a themed dialog from a string array whose clicks go to
 * PhotoSourceClickListener. The dialog is created once and reused. Fields are package-private for
 * other classes in this package. The parse methods match the request code against the two
 * configured codes.
 */
package com.cynefen.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.common.Image;
import com.cynefen.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    ArrayList<Image> selectedImages;
    int maxCount = 1;
    Uri cameraUri;
    /**
     * These are defaults; setRequestCodes replaces both, and isRequestCode checks whatever is set
     * at call time.
     */
    int cameraRequestCode = 4667;
    int pickRequestCode = 4668;

    BaseActivity activity;
    private android.support.v7.app.t dialogBuilder;
    private Dialog dialog;

    public ImagePicker(BaseActivity activity) {
        this.activity = activity;
        dialogBuilder = new ThemedDialog(activity).c(R.array.text_array_pick_image, new PhotoSourceClickListener(this));
    }

    public ImagePicker setSelectedImages(ArrayList<Image> selectedImages) {
        // Copies the list, so later changes to the caller's list do not reach the picker; a null
        // list throws.
        this.selectedImages = new ArrayList<Image>(selectedImages);
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setRequestCodes(int cameraRequestCode, int pickRequestCode) {
        this.cameraRequestCode = cameraRequestCode;
        this.pickRequestCode = pickRequestCode;
        return this;
    }

    public Dialog getDialog() {
        // Created on first use and cached, so later calls and show() use the same dialog.
        if (dialog == null) {
            dialog = dialogBuilder.b();
        }
        return dialog;
    }

    public void show() {
        if (dialog == null) {
            getDialog();
        }
        dialog.show();
    }

    public boolean isRequestCode(int requestCode) {
        return requestCode == cameraRequestCode || requestCode == pickRequestCode;
    }

    /**
     * Returns null unless resultCode is RESULT_OK and requestCode matches one of the codes. A pick
     * result yields the first image of the extra_result_images list. A camera result wraps the
     * cameraUri of the imagePicker argument, not of this instance. Either image is marked local.
     */
    public Image parseSingleImage(int requestCode, int resultCode, Intent data, ImagePicker imagePicker) {
        Image image = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == pickRequestCode) {
                ArrayList<Image> images = data.getParcelableArrayListExtra("extra_result_images");
                if (images != null && images.size() > 0) {
                    image = images.get(0);
                    image.setIsLocal(true);
                }
            } else if (requestCode == cameraRequestCode) {
                Uri cameraUri = imagePicker.cameraUri;
                if (cameraUri != null) {
                    image = new Image(cameraUri, true);
                    image.setIsLocal(true);
                }
            }
        }

        return image;
    }

    /**
     * A pick result returns the intent's list as is, which may be null. A camera result returns a
     * list of zero or one image. Any other case returns null.
     */
    public List<Image> parseImages(int requestCode, int resultCode, Intent data, ImagePicker imagePicker) {
        List<Image> images = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == pickRequestCode) {
                images = data.getParcelableArrayListExtra("extra_result_images");
            } else if (requestCode == cameraRequestCode) {
                images = new ArrayList<Image>(1);
                if (imagePicker.cameraUri != null) {
                    images.add(new Image(imagePicker.cameraUri, true));
                }
            }
        }

        return images;
    }
}
