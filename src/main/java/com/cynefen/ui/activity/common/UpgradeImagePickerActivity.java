/*
 * Lets the user pick device images, read from MediaStore, in a grid and tracks the chosen Image
 * objects up to an optional limit. onCreate reads the limit and any preselected images from the
 * launching intent, attaches an ImagePickerAdapter and starts loader 0. That loader's cursor of
 * ids and file paths, newest first, reaches the adapter through onLoadFinished. Selection changes
 * arrive through setImageSelected, which updates selectedImages and the done button. The toolbar
 * spinner is backed by BucketAdapter, and passing a bucket name in the loader args narrows the
 * query to that bucket.
 */
package com.cynefen.ui.activity.common;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.imagepicker.BucketAdapter;
import com.cynefen.adapter.imagepicker.ImagePickerAdapter;
import com.cynefen.data.common.Image;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class UpgradeImagePickerActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Only the row id and file path columns are requested, so anything reading the cursor sees
     * just these two.
     */
    public static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA
    };
    private static final String TAG = UpgradeImagePickerActivity.class.getCanonicalName();
    @BindView(R.id.gv_gallery)
    GridView mGridView;
    @BindView(R.id.tv_empty_view)
    View mEmptyView;
    @BindView(R.id.ab_spinner)
    Spinner mAbSpinner;
    @BindView(R.id.ab_btn_action)
    Button mAbCntAction;
    List<Image> selectedImages;
    BucketAdapter folderAdapter;
    private ImagePickerAdapter adapter;
    /**
     * -1 means no limit; any other value caps how many images addImage will accept.
     */
    private int imageLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_picker);
        ButterKnife.bind(this);

        // When the extra is absent the limit stays -1 and selection is unlimited.
        imageLimit = getIntent().getIntExtra("extra_total_image_limit", -1);
        ArrayList<Image> images = getIntent().getParcelableArrayListExtra("extra_selected_images");
        // The images are copied into a new list, so adding and removing here does not touch the
        // list taken from the intent; a null extra starts the selection empty.
        if (images != null) {
            selectedImages = new ArrayList<>(images);
        } else {
            selectedImages = new ArrayList<>();
        }

        mGridView.setEmptyView(mEmptyView);

        adapter = new ImagePickerAdapter(this, null, true);
        mGridView.setAdapter(adapter);

        // Loader id 0 starts with null args, so the first query covers all images with no bucket
        // filter.
        getLoaderManager().initLoader(0, null, this);

        // setupToolbar creates folderAdapter, which onResume uses right after onCreate returns, so
        // it has to run here.
        setupToolbar();
        updateDoneButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the bucket list is
        // reloaded each time the screen returns.
        folderAdapter.loadBuckets();
    }

    public String getTitleText() {
        return null;
    }

    /**
     * Selecting an image already in the list is ignored, so no duplicates build up. Deselecting
     * always goes through removeImage, even for an image that was never added.
     */
    public void setImageSelected(Image image, boolean selected) {
        if (selected) {
            //Check if the image is already selected
            if (!selectedImages.contains(image)) {
                addImage(image);
            }
        } else {
            removeImage(image);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = null;
        String[] selectionArgs = null;
        // Example: args holding "extra_selection_bucket" = "Camera" give a selection on
        // BUCKET_DISPLAY_NAME with the single argument "Camera". If the key is missing,
        // String.valueOf turns the null into the text "null".
        if (args != null) {
            selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
            selectionArgs = new String[]{String.valueOf(args.getString("extra_selection_bucket"))};
        }
        // DATE_ADDED descending puts the newest images first.
        return new CursorLoader(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                selection, selectionArgs,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        swapCursor(loader, data);
    }

    /**
     * Only the cursor is used; the loader parameter is passed through unused.
     */
    public void swapCursor(Loader<Cursor> loader, Cursor data) {
        adapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // On reset the loader's data is about to become unavailable, so the adapter is given null
        // to stop it reading the old cursor.
        adapter.changeCursor(null);
    }

    private void addImage(Image image) {
        // Example: with a limit of 3 and 3 already chosen, the image is not added. Its check is
        // undone in the grid and the limit toast is shown.
        if (imageLimit != -1 && selectedImages.size() >= imageLimit) {
            adapter.uncheckImage(mGridView, image);
            showLimitToast();
        } else {
            selectedImages.add(image);
            updateDoneButton();
        }
    }

    /**
     * If the image is not in the list, remove leaves the list as it is, but the cell is still
     * unchecked and the button refreshed.
     */
    private void removeImage(Image image) {
        selectedImages.remove(image);
        adapter.uncheckImage(mGridView, image);
        updateDoneButton();
    }

    /**
     * Example: 2 selected with a limit of 5 formats the label with 2 and 5. With no limit, -1 is
     * passed as the second value. An empty selection hides the button.
     */
    private void updateDoneButton() {
        if (selectedImages != null && selectedImages.size() > 0) {
            mAbCntAction.setVisibility(View.VISIBLE);
            mAbCntAction.setText(getString(R.string.text_done_with_num, selectedImages.size(), imageLimit));
        } else {
            mAbCntAction.setVisibility(View.GONE);
        }
    }

    /**
     * selectedTotal both picks the plural form and fills its number.
     */
    private void showLimitToast() {
        int selectedTotal = selectedImages.size();
        Toast.makeText(this, getResources().getQuantityString(R.plurals.selected_img_size, selectedTotal, selectedTotal), Toast.LENGTH_SHORT).show();
    }

    /**
     * Makes the toolbar the action bar with an up arrow and no title, then wires the bucket
     * spinner and the done button. Every listener receives this activity.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new UpgradeBackListener(this));
        folderAdapter = new BucketAdapter(this);
        mAbSpinner.setAdapter(folderAdapter);
        mAbSpinner.setOnItemSelectedListener(new UpgradeBucketListener(this));
        mAbCntAction.setOnClickListener(new UpgradeDoneListener(this));
    }

    public boolean isImageSelected(Image image) {
        return selectedImages.contains(image);
    }
}
