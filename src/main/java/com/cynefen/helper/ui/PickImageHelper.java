/*
 * Offers a two-item dialog to take one photo with a camera app or pick images with
 * ImagePickerActivity, then turns the returned activity result into image paths.
 * createPickerDialog starts one of two requests, 4667 for the camera and 4668 for the picker, and
 * the host must pass its onActivityResult values either to handleActivityResult, which writes into
 * the adapter, or to static getResultImages, which returns Images. cameraUri is the only state
 * linking a camera launch to its result.
 */
package com.cynefen.helper.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.module.image_picker.ImagePickerActivity;
import com.cynefen.adapter.PickImageAdapter;
import com.cynefen.data.common.Image;
import com.cynefen.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PickImageHelper {

    BaseActivity activity;
    /**
     * Optional; when set, its paths are sent to the picker as the current selection and results
     * are written back into it.
     */
    PickImageAdapter adapter;
    /**
     * Path of the file the camera app is told to write. It is set on each camera launch and read
     * back when that result arrives; saveState and restoreState keep it across recreation.
     */
    Uri cameraUri;

    /**
     * Leaves adapter null, so a picker launch sends no preselected images.
     */
    public PickImageHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public PickImageHelper(BaseActivity activity, PickImageAdapter adapter) {
        this(activity);
        this.adapter = adapter;
    }

    /**
     * The older picker (activity/common/ImgPickerActivity) is out of the build; the program's
     * module/image_picker/ImagePickerActivity answers with Images under "extra_result_images".
     */
    public static ArrayList<String> getImageUris(Intent data) {
        // Keeps only each Image's path, in the order the picker returned them.
        ArrayList<String> paths = new ArrayList<String>();
        for (Image image : data.<Image>getParcelableArrayListExtra("extra_result_images")) {
            paths.add(image.getPath());
        }
        return paths;
    }

    /**
     * Positions come from R.array.pick_image_options, and createPickerDialog reads position 0 as
     * camera and 1 as picker, so the array's order must match.
     */
    public static MaterialDialog buildListDialog(Context context, MaterialDialog.ListCallback callback) {
        return new MaterialDialog.Builder(context)
                .items(R.array.pick_image_options)
                .itemsCallback(callback)
                .build();
    }

    public Dialog createPickerDialog(int imageLimit) {
        // Copied into a final local so the anonymous callback can capture it.
        final int finalImageLimit = imageLimit;
        return buildListDialog(activity, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                switch (i) {
                    case 0:
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // resolveActivity returns null when no installed app handles image
                        // capture; an error dialog is shown instead of starting it.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            // Named by the launch time in milliseconds, so each capture gets its
                            // own file in the directory ScreenUtils.getImageDir gives.
                            File file = new File(ScreenUtils.getImageDir(activity), System.currentTimeMillis() + ".jpeg");
                            // Stored before launching because the result intent is never read for
                            // the location; the result handlers use this field instead.
                            cameraUri = Uri.fromFile(file);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                            activity.startActivityForResult(intent, 4667);
                        } else {
                            activity.showDialog(activity.getString(R.string.title_error), activity.getString(R.string.message_cannot_open_camera));
                        }
                        break;
                    case 1:
                        Intent pickIntent = new Intent(activity, ImagePickerActivity.class);
                        pickIntent.putExtra("extra_total_image_limit", finalImageLimit);
                        // Existing adapter paths go out as the picker's selection, and the
                        // picker's result later replaces the adapter's list through setPaths
                        // rather than adding to it.
                        if (null != adapter) {
                            ArrayList<Image> selected = new ArrayList<Image>();
                            for (String path : adapter.getPaths()) {
                                selected.add(new Image(path));
                            }
                            pickIntent.putParcelableArrayListExtra("extra_selected_images", selected);
                        }
                        activity.startActivityForResult(pickIntent, 4668);
                        break;
                }
            }
        });
    }

    /**
     * The host activity may be recreated while the camera app is in front, so the host keeps
     * cameraUri in its saved state.
     */
    public void saveState(Bundle outState) {
        outState.putParcelable("camera_uri", cameraUri);
    }

    /**
     * Reads back what saveState kept. A null state (a first start) leaves cameraUri as it is.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("camera_uri");
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4667: // camera
                if (resultCode == Activity.RESULT_OK) {
                    // Adds the captured file's path to what the adapter holds; a cancelled capture
                    // adds nothing.
                    adapter.addPath(cameraUri.getPath());
                }
                break;
            case 4668: // gallery
                if (resultCode == Activity.RESULT_OK) {
                    // The whole selection returned by the picker becomes the adapter's list.
                    adapter.setPaths(getImageUris(data));
                }
                break;
        }
    }

    /**
     * Static form for hosts that keep cameraUri themselves. It returns null for a cancelled result
     * or any other request code; otherwise it returns the picker's Images, or a one-item list for
     * the camera.
     */
    public static List<Image> getResultImages(int requestCode, int resultCode, Intent data, Uri cameraUri) {
        List<Image> images = null;
        switch (requestCode) {
            case 4668: // gallery
                if (resultCode == Activity.RESULT_OK) {
                    images = data.getParcelableArrayListExtra("extra_result_images");
                }
                break;
            case 4667: // camera
                if (resultCode == Activity.RESULT_OK) {
                    images = new ArrayList<Image>(1);
                    images.add(new Image(cameraUri.getPath()));
                }
        }
        return images;
    }
}
