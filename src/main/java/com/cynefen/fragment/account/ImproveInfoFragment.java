/*
 * Collects a gender choice and an optional avatar in two steps, then posts them as a signed
 * multipart request to the social profile endpoint. Choosing a gender sets female and moves
 * stepSwitcher to step two, and while step two is shown a back press returns to step one. An
 * avatar picked through the dialog passes through the task from RotateExifTaskFactory, then the
 * square crop screen, and each stage reports back through onActivityResult under its own request
 * code. avatarUri holds the cropped file for uploadProfile; on a 200 reply the parsed profile is
 * stored in UserLogic and a "socialProfileUpdated" event is posted on EventBus.
 */
package com.cynefen.fragment.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.async.BaseAsyncTask;
import com.cynefen.async.OkHttpTask;
import com.cynefen.async.RotateExifTaskFactory;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.fragment.BackKeyPressedInterceptor;
import com.cynefen.fragment.BaseFragment;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.OkHttpHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.helper.UserAgentHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.logic.UserLogic;
import com.cynefen.utils.ScreenUtils;
import com.cynefen.utils.CommonUtils;
import com.cynefen.ui.widget.CircleImageView;
import com.soundcloud.android.crop.Crop;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImproveInfoFragment extends BaseFragment implements BackKeyPressedInterceptor {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * views are let go with the view hierarchy.
     */
    private Unbinder unbinder;

    static final String TAG = ImproveInfoFragment.class.getCanonicalName();

    ViewSwitcher stepSwitcher;
    View btnContainer;
    TextView stepNameText;
    CircleImageView avatarView;
    CircleImageView addAvatarView;
    Button completeButton;

    /**
     * Defaults to true, so uploadProfile sends "female" unless onSelectGender received a button
     * whose id is not R.id.mBtnFemale.
     */
    private boolean female = true;
    /**
     * Tracks which child of stepSwitcher is displayed; showStepOne and showStepTwo check it so the
     * switcher moves at most one step each way, and interceptBackKey reads it.
     */
    private boolean stepTwoShown;
    /**
     * Set to a new file URI just before the crop starts and read by the crop result and
     * uploadProfile; skip clears it so avatarFile is null.
     */
    Uri avatarUri;
    /**
     * Kept as a field because the camera writes the photo to this URI (EXTRA_OUTPUT), and the
     * result is read back here. onSaveInstanceState keeps it across recreation.
     */
    Uri cameraUri;

    private AlertDialog avatarDialog;

    /**
     * Pixel size read from R.dimen.qbt_common_avatar_size; Picasso resizes the cropped avatar to a
     * square of this size.
     */
    private int avatarSize;
    private OkHttpClient okHttpClient;
    /**
     * Built around the activity in onCreateView; OkHttpTask receives it, and onFakeSuccess posts
     * its UI work through it.
     */
    Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_improve_info, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // Restores the camera output URI so a camera result that arrives after the fragment was
        // recreated can still find the photo.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("camera_uri");
        }
        stepSwitcher.setInAnimation(AnimationUtils.makeInAnimation(getActivity(), false));
        stepSwitcher.setOutAnimation(AnimationUtils.makeOutAnimation(getActivity(), false));
        avatarDialog = createAvatarDialog();
        // avatarUri is not read from the bundle, so this only redraws an avatar held by this same
        // instance when its view is rebuilt; a missing file is printed and avatarView is left
        // unchanged.
        if (avatarUri != null) {
            InputStream avatarStream = null;
            try {
                avatarStream = getActivity().getContentResolver().openInputStream(avatarUri);
                avatarView.setImageBitmap(BitmapFactory.decodeStream(avatarStream));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Closes the stream whether or not decoding succeeded.
                if (avatarStream != null) {
                    try {
                        avatarStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        avatarSize = getResources().getDimensionPixelSize(R.dimen.qbt_common_avatar_size);

        okHttpClient = CyneFenApplication.getInstance().getOkHttpClient();
        handler = new OkHttpTask.OkHttpHandler(getActivity());
        return contentView;
    }

    public ImproveInfoFragment() {
        super();
    }

    /**
     * Hides the button container and steps the switcher back; it does nothing on step one, because
     * showPrevious on a two-child ViewSwitcher would wrap around to step two.
     */
    void showStepOne() {
        if (stepTwoShown) {
            stepNameText.setText(R.string.tv_improve_info_step_one);
            btnContainer.setVisibility(View.GONE);
            stepSwitcher.showPrevious();
            stepTwoShown = false;
        }
    }

    /**
     * Moves forward only once, so a second gender tap changes female but leaves the switcher where
     * it is.
     */
    void showStepTwo() {
        if (!stepTwoShown) {
            stepNameText.setText(R.string.tv_improve_info_step_two);
            btnContainer.setVisibility(View.VISIBLE);
            stepSwitcher.showNext();
            stepTwoShown = true;
        }
    }

    void onSelectGender(Button btnGender) {
        if (btnGender.getId() == R.id.mBtnFemale) {
            setGender(true);
        } else {
            setGender(false);
        }
    }

    private void setGender(boolean female) {
        this.female = female;
        showStepTwo();
    }

    void showAvatarDialog() {
        avatarDialog.show();
    }

    /**
     * Crop.REQUEST_PICK and 0 both go to rotateImage, whose callback launches the crop, and
     * Crop.REQUEST_CROP shows the result; any result code other than RESULT_OK, such as a cancel,
     * changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // image picked from the gallery
            case Crop.REQUEST_PICK: {
                if (resultCode == Activity.RESULT_OK) {
                    rotateImage(data.getData());
                }
                break;
            }
            // photo taken with the camera
            case 0: {
                if (resultCode == Activity.RESULT_OK) {
                    rotateImage(cameraUri);
                }
                break;
            }
            // cropped avatar
            case Crop.REQUEST_CROP: {
                if (resultCode == Activity.RESULT_OK) {
                    // Loads the file the crop wrote to avatarUri; the complete button is made
                    // visible only here, after a successful crop.
                    PicassoImageHelper.loadUri(avatarUri).placeholder(R.drawable.avatar_placeholder)
                            .resize(avatarSize, avatarSize).into(avatarView);
                    addAvatarView.setVisibility(View.INVISIBLE);
                    completeButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The task shows loading when it starts and hands its output URI to onResult, which hides
     * loading and opens the crop; the crop's result comes back to this fragment as
     * Crop.REQUEST_CROP.
     */
    private void rotateImage(final Uri imageUri) {
        BaseAsyncTask<Uri, ?, Uri> task = RotateExifTaskFactory.createUriTask(getActivity(), new BaseAsyncTask.AsyncTaskCallback<Uri>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onResult(Uri uri) {
                // A fresh URI is made for each crop, so the crop writes to a new file rather than
                // to the source it reads.
                avatarUri = createImageUri();
                hideLoading();
                // The crop is forced square and capped at 800 by 800 pixels.
                Crop.of(uri, avatarUri).withMaxSize(800, 800).asSquare().start(getActivity(), ImproveInfoFragment.this);
            }
        });
        task.execute(imageUri);
    }

    void complete() {
        uploadProfile();
    }

    void skip() {
        avatarUri = null;
        uploadProfile();
    }

    /**
     * sig is computed over at, uid and gender and only then added to params, so the signature does
     * not cover itself; a field added after signing would go out unsigned.
     */
    private void uploadProfile() {
        String apiUrl = ApiUrlHelper.buildApiUrl("/social/profile.json");
        final UserLogic logic = getLogicHelper().getUserLogic();
        String initTimestamp = CommonUtils.currentTimeString();
        String uid = logic.getUser().getUid();
        String gender = female ? "female" : "male";
        // Only the path of the URI is used; createImageUri always builds a file: URI, so its path
        // is the file on disk.
        File avatarFile = avatarUri == null ? null : new File(avatarUri.getPath());
        Map<String, String> params = new HashMap<>();
        params.put("at", initTimestamp);
        params.put("uid", uid);
        params.put("gender", gender);
        String signature = ApiSigurnatureHelper.sign(params, logic.getToken());
        params.put("sig", signature);
        RequestBody requestBody = OkHttpHelper.buildMultipartBody(params, new File[]{avatarFile});
        Request request = new Request.Builder().header("User-Agent", UserAgentHelper.getUserAgent())
                .url(apiUrl).post(requestBody).build();

        OkHttpTask<String> okHttpTask = new OkHttpTask<>(handler, okHttpClient, new OkHttpTask.FakeSuccessCallback() {
            @Override
            public void onFakeSuccess() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showErrorDialog(getString(R.string.error_tip_parsing));
                        hideLoading();
                        EventBus.getDefault().post("socialProfileUpdated");
                    }
                });
            }
        }, new BaseAsyncTask.AsyncTaskCallback<String>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onResult(String result) {
                // For a null result only the loading indicator is cleared, with no dialog.
                if (result == null) {
                    hideLoading();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    int resultCode = json.getInt("resultCode");
                    // The poster object is parsed and stored in UserLogic before the event is
                    // posted, so listeners that read UserLogic see the new profile; any other code
                    // shows the server's failureCause text.
                    if (resultCode == 200) {
                        showErrorDialog(getString(R.string.improve_info_success));
                        SocialProfile socialProfile = JobJSONHelper.parseSocialProfile(json.getJSONObject("poster"));
                        logic.setSocialProfile(socialProfile);
                        hideLoading();
                        EventBus.getDefault().post("socialProfileUpdated");
                    } else {
                        String errorMessage = json.getString("failureCause");
                        showErrorDialog(errorMessage);
                        hideLoading();
                    }
                }
                catch (JSONException e) {
                    // A reply that is not valid JSON, or lacks resultCode, is logged and shown as
                    // a parsing error.
                    Log.e(TAG, "failed to parse json ", e);
                    showErrorDialog(getString(R.string.error_tip_parsing));
                    hideLoading();
                }
            }
        }, new OkHttpTask.StringConverter());
        okHttpTask.execute(request);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only cameraUri is written here; onCreateView reads it back under the same "camera_uri"
        // key.
        outState.putParcelable("camera_uri", cameraUri);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Consumes the back key only on step two, returning to step one; on step one it returns false
     * so the host handles the press.
     */
    @Override
    public boolean interceptBackKey() {
        boolean intercept = false;
        if (stepTwoShown) {
            showStepOne();
            intercept = true;
        }
        return intercept;
    }

    /**
     * Built once in onCreateView and reused by each showAvatarDialog call.
     */
    private AlertDialog createAvatarDialog() {
        return new AlertDialog.Builder(getActivity()).setItems(R.array.avatar_options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // choose from the gallery
                    case 1:
                        Crop.pickImage(getActivity(), ImproveInfoFragment.this);
                        break;
                    // take a photo with the camera
                    case 0:
                        final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE,
                        // so a dialog is shown instead of starting an intent that nothing can
                        // receive.
                        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            // cameraUri is set before launch so that the result for request code 0
                            // can read the photo from it.
                            cameraUri = createImageUri();
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                            startActivityForResult(takePictureIntent, 0);
                        } else {
                            showDialog(getString(R.string.no_camera), getString(R.string.ok));
                        }
                        break;
                    default:
                        break;
                }
            }
        }).create();
    }

    /**
     * The file is named after CommonUtils.currentTimeString() with a .jpeg suffix, inside
     * ScreenUtils.getImageDirectory, and returned as a file: URI.
     */
    final Uri createImageUri() {
        return Uri.fromFile(new File(ScreenUtils.getImageDirectory(getActivity()), CommonUtils.currentTimeString() + ".jpeg"));
    }
}
