/*
 * Shows the pick-image option dialog and turns the returned activity result into Image objects.
 */
package com.cynefen.g.version;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.ui.dialog.StyledAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选取
 */
public class ImagePicker {

    public static Dialog createPickImageDialog(Context context, DialogInterface.OnClickListener clickListener) {
        return new StyledAlertDialog.Builder(context).setItems(R.array.text_array_pick_image, clickListener).create();
    }

    /**
     * resultCode is matched against the request codes 4667 and 4668, and resultValue must be
     * RESULT_OK. For 4667 the single Image comes from resultFile's path. For 4668 the list is read
     * from the extra_result_images extra, so resultData must be non-null. Any other code or result
     * gives null.
     */
    public static List<Image> getPickedImages(int resultCode, int resultValue, Intent resultData, Uri resultFile) {
        List<Image> pickedImages = null;
        switch (resultCode) {
            case 4667:
                if (resultValue == Activity.RESULT_OK && resultFile != null) {
                    pickedImages = new ArrayList<>(1);
                    Image image = new Image(resultFile.getPath());
                    pickedImages.add(image);
                }
                break;
            case 4668:
                if (resultValue == Activity.RESULT_OK) {
                    pickedImages = resultData.getParcelableArrayListExtra("extra_result_images");
                }
                break;
        }
        return pickedImages;
    }

}
