/*
 * Shows one gallery image with tap-to-go-back and long-press-to-save. onViewCreated either loads
 * imageUri at once through loadFullImage or, on a mobile network with CyneFenApplication.enabled,
 * first runs loadUri(imageUri, true) with GalleryFragment$1, whose b() offers a click to load.
 * Load callbacks call attachPhotoView, which adds the PhotoViewAttacher 300 ms later. View fields
 * are bound in onCreateView and cleared in onDestroyView, and the URIs and file name survive
 * recreation through the arguments and saved state.
 */
package com.cynefen.fragment.gallery;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.fragment.BaseFragment;
import com.cynefen.helper.NetworkHelper;
import com.cynefen.helper.PicassoImageHelper;

import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryFragment extends BaseFragment {

    /**
     * Also used as the tag on every Picasso request here and passed to getPicasso().a() in
     * onDestroy.
     */
    static final String TAG = GalleryFragment.class.getSimpleName();

    private static final String EXTRA_IMAGE_SAVED_FILE_NAME = "image_saved_file_name";
    private static final String EXTRA_LOW_RES_IMAGE_URI = "low_res_image_uri";
    private static final String EXTRA_IMAGE_URI = "image_uri";

    ImageView imageView;

    ImageView clickToLoadView;

    ContentLoadingProgressBar progressBar;

    /**
     * Save dialog, built once by showSaveDialog and reused after that.
     */
    Dialog dialog;
    String imageSavedFileName;
    Uri imageUri;
    PhotoViewAttacher photoViewAttacher;
    private Uri lowResImageUri;
    GalleryFragment$ImageViewOnClickListener imageViewClickListener;

    /**
     * Packs both URIs and the save file name into the arguments, which onCreate reads back.
     */
    public static GalleryFragment newInstance(Uri lowResImageUri,
                                               Uri imageUri, String imageSavedFileName) {
        GalleryFragment galleryFragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_LOW_RES_IMAGE_URI, lowResImageUri);
        bundle.putParcelable(EXTRA_IMAGE_URI, imageUri);
        bundle.putString(EXTRA_IMAGE_SAVED_FILE_NAME, imageSavedFileName);
        galleryFragment.setArguments(bundle);
        return galleryFragment;
    }

    /**
     * Leaves out the low-res key, so onCreate reads lowResImageUri as null.
     */
    public static GalleryFragment newInstanceWithoutLowRes(Uri imageUri, String imageSavedFileName) {
        GalleryFragment galleryFragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_IMAGE_URI, imageUri);
        bundle.putString(EXTRA_IMAGE_SAVED_FILE_NAME, imageSavedFileName);
        galleryFragment.setArguments(bundle);
        return galleryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from one of the factories. Saved state, when present, then overrides
        // all three values.
        lowResImageUri = getArguments().getParcelable(EXTRA_LOW_RES_IMAGE_URI);
        imageUri = getArguments().getParcelable(EXTRA_IMAGE_URI);
        imageSavedFileName = getArguments().getString(EXTRA_IMAGE_SAVED_FILE_NAME);
        if (savedInstanceState != null) {
            lowResImageUri = savedInstanceState.getParcelable(EXTRA_LOW_RES_IMAGE_URI);
            imageUri = savedInstanceState.getParcelable(EXTRA_IMAGE_URI);
            imageSavedFileName = savedInstanceState.getString(EXTRA_IMAGE_SAVED_FILE_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageViewClickListener = new GalleryFragment$ImageViewOnClickListener(this);
        imageView.setOnClickListener(imageViewClickListener);
        // The direct load is replaced by GalleryFragment$1 only on a mobile network with the flag
        // set.
        if (NetworkHelper.isMobileNetwork() && CyneFenApplication.enabled) {
            PicassoImageHelper.loadUri(imageUri, true)
                    .a(TAG).a(new GalleryFragment$1(this));
        } else {
            loadFullImage();
        }
    }

    @SuppressWarnings("deprecation")
    final void loadFullImage() {
        if (progressBar != null) {
            progressBar.b();
        }
        if (clickToLoadView != null) {
            clickToLoadView.setVisibility(View.GONE);
        }
        // Resets the click action to finish, so a later click closes the activity instead of
        // starting another load.
        imageViewClickListener.setClickAction(GalleryFragment$ImageViewOnClickListener.CLICK_ACTION_FINISH_ACTIVITY);
        PicassoImageHelper.loadUri(imageUri)
                .a(TAG)
                .a(R.drawable.bg_image_placeholder)
                .b(R.drawable.bg_image_error)
                .a(imageView, new GalleryFragment$2(this));
    }

    final void attachPhotoView() {
        // Handler() binds to the calling thread's looper, so GalleryFragment$3 runs there 300 ms
        // later; by then the view may be gone, which it checks.
        new Handler().postDelayed(new GalleryFragment$3(this), 300L);

    }

    public void showSaveDialog(Uri imageUri) {
        // Only the URI passed on the first call is bound to the save button, because later calls
        // reuse the built dialog.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.BannerDialog);
            dialog.setCancelable(true);
            View view = getActivity().getLayoutInflater().inflate(R.layout.banner_dialog, null);
            Button saveButton = (Button) view.findViewById(R.id.btn);
            saveButton.setText(R.string.save_image);
            saveButton.setOnClickListener(new GalleryFragment$4(this, imageUri));
            dialog.setContentView(view);
        }

        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);//解除View绑定
        // Covers an attacher made before the view went away; with the bindings reset, a
        // still-pending GalleryFragment$3 makes none.
        if (photoViewAttacher != null) {
            photoViewAttacher.a();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null) {
            // Closes an open save dialog whenever the fragment pauses, keeping the dialog object
            // for reuse.
            dialog.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Uses the same TAG that was given to each load request in this fragment.
        PicassoImageHelper.getPicasso().a((Object) TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so that onCreate restores them over the original arguments.
        outState.putParcelable(EXTRA_LOW_RES_IMAGE_URI, lowResImageUri);
        outState.putParcelable(EXTRA_IMAGE_URI, imageUri);
        outState.putString(EXTRA_IMAGE_SAVED_FILE_NAME, imageSavedFileName);
    }
}
