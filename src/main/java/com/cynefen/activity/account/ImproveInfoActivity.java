/*
 * Lets the user set a gender and a new avatar, then posts them to the social profile endpoint.
 * onCreate reads the stored social profile, checks the matching gender button and shows either the
 * current large portrait or the add-avatar image. Tapping an avatar opens a camera-or-gallery
 * dialog; the image returned by either path goes through rotateImage, is cropped square into
 * cropOutputUri, and the crop result is shown. complete() sends a signed multipart request with
 * the gender and the cropped file; a resultCode of 200 stores the returned profile, broadcasts
 * "socialProfileUpdated" and finishes. isFemale, cameraOutputUri and cropOutputUri carry state
 * between these callbacks.
 */
package com.cynefen.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.async.BaseAsyncTask;
import com.cynefen.async.OkHttpTask;
import com.cynefen.async.RotateExifTaskFactory;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.OkHttpHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.helper.UserAgentHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.logic.UserLogic;
import com.cynefen.utils.ScreenUtils;
import com.cynefen.utils.CommonUtils;
import com.soundcloud.android.crop.Crop;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImproveInfoActivity extends BaseActivity {
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    static final String TAG = ImproveInfoActivity.class.getCanonicalName();

    /**
     * The four view fields are null until ButterKnife.bind runs in onCreate, so nothing may touch
     * them before that.
     */
    RadioButton femaleButton;

    RadioButton maleButton;

    ImageView avatarImage;

    ImageView avatarAddImage;

    private SocialProfile profile;

    /**
     * Gender sent by uploadProfile; seeded from the stored profile, then changed only by the radio
     * button listeners.
     */
    boolean isFemale;

    private AlertDialog photoDialog;

    /**
     * File the camera app writes to; set just before capture starts and read when request code 0
     * comes back.
     */
    Uri cameraOutputUri;

    /**
     * Target of the last crop; while it is null, uploadProfile sends no portrait file.
     */
    Uri cropOutputUri;

    private OkHttpClient httpClient;

    /**
     * Bound to this activity; passed to OkHttpTask and also used to post the fake-success toast
     * and event.
     */
    Handler handler;

    private int avatarSize;

    @Override
    protected void onPause() {
        super.onPause();
        // Page name matches onResume, so each page start is paired with a page end.
        StatService.onPageEnd(this, getString(R.string.page_name_account_improve_info));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, getString(R.string.page_name_account_improve_info));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_improve_info);
        unbinder = ButterKnife.bind(this);

        profile = CyneFenApplication.getInstance().getLogicHelper().getUserLogic().getSocialProfile();
        // Any gender other than exactly "female", null included, selects male; profile itself must
        // not be null here.
        isFemale = "female".equals(profile.getGender());
        // The initial check happens before the listeners are attached, so none of them fires for
        // it.
        if (isFemale) {
            femaleButton.setChecked(true);
        } else {
            maleButton.setChecked(true);
        }
        // keep the two gender buttons mutually exclusive
        femaleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a newly checked button acts; unchecking the other one fires its listener
                // with false, which is ignored, so the two listeners never loop.
                if (isChecked) {
                    isFemale = true;
                    maleButton.setChecked(false);
                }
            }
        });
        maleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isFemale = false;
                    femaleButton.setChecked(false);
                }
            }
        });

        avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_large_size);
        String portraitBig = profile.getPortraitBig();
        // A null or empty portrait shows the add image; otherwise the resolved path is loaded as
        // an avatarSize square, with the default avatar while loading.
        if (TextUtils.isEmpty(portraitBig)) {
            avatarAddImage.setVisibility(View.VISIBLE);
        } else {
            PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(portraitBig))
                    .placeholder(R.drawable.img_default_avatar).resize(avatarSize, avatarSize)
                    .centerCrop()
                    .into(avatarImage);
        }

        setupToolbar(getString(R.string.improve_info));

        // Built once and reused on each avatar tap.
        photoDialog = createPhotoDialog();

        httpClient = CyneFenApplication.getInstance().getOkHttpClient();
        handler = new OkHttpTask.OkHttpHandler(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery picks and camera shots both go through rotateImage, which ends in the crop whose
        // result arrives as Crop.REQUEST_CROP; other codes go only to super.
        switch (requestCode) {
            case Crop.REQUEST_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    rotateImage(data.getData());
                }
                break;
            case Crop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // No centerCrop here, since the crop was already made square.
                    PicassoImageHelper.loadUri(cropOutputUri)
                            .placeholder(R.drawable.img_default_avatar).resize(avatarSize, avatarSize)
                            .into(avatarImage);
                    // Once a cropped image is shown, the add image is hidden so it no longer
                    // covers it.
                    avatarAddImage.setVisibility(View.INVISIBLE);
                }
                break;
            case 0:
                // photo taken with the camera
                if (resultCode == Activity.RESULT_OK) {
                    rotateImage(cameraOutputUri);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    void showPhotoDialog() {
        photoDialog.show();
    }

    void complete() {
        uploadProfile();
    }

    private void uploadProfile() {
        String url = ApiUrlHelper.buildApiUrl("/social/profile.json");
        final UserLogic logic = getLogicHelper().getUserLogic();

        // Request timestamp; it is one of the signed parameters.
        String at = CommonUtils.currentTimeString();
        String uid = logic.getUser().getUid();
        String gender = isFemale ? "female" : "male";
        // A null portrait means no image has gone through rotateImage since the screen opened.
        File portrait = cropOutputUri == null ? null : new File(cropOutputUri.getPath());

        Map<String, String> params = new HashMap<>();
        params.put("at", at);
        params.put("gender", gender);
        params.put("uid", uid);

        // signature over the parameters above
        params.put("sig", ApiSigurnatureHelper.sign(params, logic.getToken()));

        RequestBody requestBody = OkHttpHelper.buildMultipartBody(params, new File[]{portrait});
        Request request = new Request.Builder()
                .header("User-Agent", UserAgentHelper.getUserAgent())
                .url(url)
                .post(requestBody)
                .build();

        // The task gets the handler, the shared client, a fake-success callback, the normal result
        // callback and a converter that turns the response into a String.
        new OkHttpTask<>(handler, httpClient, new OkHttpTask.FakeSuccessCallback() {
            @Override
            public void onFakeSuccess() {
                // Posted through the handler so the toast and the event run on the handler's
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getString(R.string.update_success));
                        EventBus.getDefault().post("socialProfileUpdated");
                    }
                });
            }
        }, new BaseAsyncTask.AsyncTaskCallback<String>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onResult(String result) {
                hideLoadingDialog();
                if (result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        int resultCode = json.getInt("resultCode");
                        // Any code but 200 shows the server's failureCause and keeps the screen
                        // open for another try.
                        if (resultCode != 200) {
                            String failureCause = json.getString("failureCause");
                            showToast(failureCause);
                        } else {
                            showToast(getString(R.string.modify_success));
                            // The "poster" object becomes the new stored profile, and finish()
                            // runs only on this path.
                            SocialProfile updated = JobJSONHelper.parseSocialProfile(json.getJSONObject("poster"));
                            logic.setSocialProfile(updated);
                            EventBus.getDefault().post("socialProfileUpdated");
                            finish();
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged; the user sees no message.
                        Log.e(TAG, "failed to parse json ", e);
                    }
                }
            }
        }, new OkHttpTask.StringConverter()).execute(request);
    }

    /**
     * Shows the loading dialog while the task runs on imageUri, then starts a square crop of its
     * result capped at 800 by 800.
     */
    private void rotateImage(Uri imageUri) {
        RotateExifTaskFactory.createUriTask(this, new BaseAsyncTask.AsyncTaskCallback<Uri>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onResult(Uri result) {
                // A new timestamp-named file for each crop, created just before Crop starts so
                // onActivityResult can load it.
                cropOutputUri = createTempImageUri();
                hideLoadingDialog();
                Crop.of(result, cropOutputUri)
                        .withMaxSize(800, 800)
                        .asSquare().start(ImproveInfoActivity.this);
            }
        }).execute(imageUri);
    }

    private AlertDialog createPhotoDialog() {
        return new AlertDialog.Builder(this)
                .setItems(R.array.select_photos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes R.array.select_photos: 0 starts the camera, 1 the gallery
                        // pick; any other index does nothing.
                        switch (which) {
                            case 0:
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Without an app that handles image capture, a hint dialog is
                                // shown instead of starting the camera.
                                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                                    // With EXTRA_OUTPUT the photo goes to this file, so request
                                    // code 0 reads the field rather than the result Intent.
                                    cameraOutputUri = createTempImageUri();
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
                                    startActivityForResult(takePictureIntent, 0);
                                } else {
                                    showDialog(getString(R.string.im_dialog_title_hint), getString(R.string.im_dialog_body_without_camera));
                                }
                                break;
                            case 1:
                                // The pick result arrives in onActivityResult as
                                // Crop.REQUEST_PICK.
                                Crop.pickImage(ImproveInfoActivity.this);
                                break;
                        }
                    }
                })
                .create();
    }

    // file named after the current time, placed in the app's image directory
    final Uri createTempImageUri() {
        // Called both for the camera shot and for the crop, giving each its own file in the app's
        // image directory.
        String externalDir = ScreenUtils.getImageDirectory(this).getPath();
        String timestampImageName = CommonUtils.currentTimeString() + ".jpeg";
        return Uri.fromFile(new File(externalDir, timestampImageName));
    }

}
