/*
 * Offers two ways to get an image, camera capture or the in-app picker activity, through an item
 * list dialog. Both results come back through the host activity's onActivityResult. The caller is
 * expected to route the request code through isOwnRequestCode and then read the result with
 * getPickedImage or getPickedImages. The camera path first asks for the CAMERA permission and
 * records the output file URI in cameraImageUri so that the result can be rebuilt later, because
 * this object keeps the state between launch and result.
 */
package com.cynefen.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.module.image_picker.ImagePickerActivity;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.utils.ScreenUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ImagePickerDialog {

	private AlertDialog.Builder builder;
	private BaseActivity activity;
	private int requestLimit = 1;

	/**
	 * Default request codes, which can be replaced through setRequestCodes when they clash with
	 * the host activity's own codes.
	 */
	private int cameraRequestCode = 4667;
	private int pickerRequestCode = 4668;
	private Dialog dialog;
	private Uri cameraImageUri;
	private ArrayList<Image> selectedImages;
	
	private RxPermissions permissions;
	
	public ImagePickerDialog(final BaseActivity activity)  {
		this.activity = activity;
		
		permissions = RxPermissions.getInstance(activity);
		
		builder = new StyledAlertDialog.Builder(activity).setItems(R.array.text_array_pick_image, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// Checks that some activity can handle image capture before asking for
							// the permission; if none can, a message dialog is shown.
							if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
								launchCamera(takePictureIntent);
							} else { // No camera app exists.
								activity.showDismissDialog(activity.getString(R.string.text_no_camera_app_exists), activity.getString(R.string.text_ok));
							}
							break;
						case 1:
							final Intent photoPickIntent= new Intent(activity, ImagePickerActivity.class);
							// Passes the selection limit and the current selection to the picker;
							// selectedImages is null unless setSelectedImages was called.
							photoPickIntent.putExtra("extra_total_image_limit", requestLimit);
							photoPickIntent.putParcelableArrayListExtra("extra_selected_images", selectedImages);
							activity.startActivityForResult(photoPickIntent, pickerRequestCode);
							break;
						}
					}
				});
	}
	
	private void launchCamera(final Intent takePictureIntent) {
		// The permission result arrives asynchronously; the capture starts only when the
		// permission is granted, and otherwise an error message is shown.
		permissions.request(new String[]{Manifest.permission.CAMERA})
		.subscribe(new Action1() {
			@Override
			public void call(Object granted) {
				onPermissionResult((Boolean) granted);
			}

			public void onPermissionResult(Boolean granted) {
				if (granted) {
					startCameraCapture(takePictureIntent);
				} else {
					activity.showErrorRes(R.string.text_no_camera_permission);
				}
			}
		});
	}
	
	private void startCameraCapture(Intent takePictureIntent) {
		// Names the file with the current time in millis so that repeated captures write to new
		// files.
		File imagePath = new File(ScreenUtils.getImageDir(activity), "" + System.currentTimeMillis() + ".jpeg");
		cameraImageUri = Uri.fromFile(imagePath);
		
		// The camera app receives a FileProvider content URI, while cameraImageUri keeps the plain
		// file URI of the same path for building the result.
		Uri imageUri = FileProvider.getUriForFile(activity, "com.cynefen.provider", imagePath);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		activity.startActivityForResult(takePictureIntent, cameraRequestCode);
	}
	
	public ImagePickerDialog setSelectedImages(ArrayList<Image> selectedImages) {
		// Copies the list so that later changes by the caller do not affect what is sent to the
		// picker.
		this.selectedImages = new ArrayList<Image>(selectedImages);
		return this;
	}
	
	public ImagePickerDialog setImageLimit(int limit) {
		this.requestLimit = limit;
		return this;
	}
	
	public ImagePickerDialog setRequestCodes(int cameraRequestCode, int pickerRequestCode) {
		this.cameraRequestCode = cameraRequestCode;
		this.pickerRequestCode = pickerRequestCode;
		return this;
	}
	
	/**
	 * Created once and then reused, so later calls return the same dialog.
	 */
	public Dialog getDialog() {
		if(dialog == null) {
			dialog = builder.create();
		}
		
		return dialog;
	}
	
	public void show() {
		if (dialog == null) {
			getDialog();
		}
		
		dialog.show();
	}
	
	public boolean isOwnRequestCode(int requestCode) {
		return requestCode == cameraRequestCode || requestCode == pickerRequestCode;
	}
	
	/**
	 * Returns null when the result is not OK, when the code belongs to neither request, or when
	 * nothing was picked. Only the first picked image is used.
	 */
	public Image getPickedImage(int requestCode, int resultCode, Intent intent) {
		Image image = null;
		if (resultCode == activity.RESULT_OK) {
			if (requestCode == pickerRequestCode) {
				final ArrayList<Image> imageList = intent.getParcelableArrayListExtra("extra_result_images");
				if(imageList != null && imageList.size() > 0) {
					image = imageList.get(0);
					image.setIsLocal(true);
				}
			} else if (requestCode == cameraRequestCode) {
				if(cameraImageUri != null) {
					image = new Image(cameraImageUri, true);
					image.setIsLocal(true);
				}
			}
		}
		return image;
	}
	
	public List<Image> getPickedImages(int requestCode, int resultCode, Intent intent) {
		List<Image> images = null;
		if (resultCode == activity.RESULT_OK) {
			if (requestCode == pickerRequestCode) {
				// May be null if the picker returned no list; unlike getPickedImage, these images
				// are built from the file path and are not marked local.
				images = intent.getParcelableArrayListExtra("extra_result_images");
			} else if (requestCode == cameraRequestCode && cameraImageUri != null) {
				images = new ArrayList<Image>(1);
				images.add(new Image(cameraImageUri.getPath()));
			}
		}
		return images;
	}

}
