/*
 * Lets the user pick images from MediaStore's external images, shown newest first in a grid with
 * an optional bucket filter, and returns the picks as Image parcelables. onCreate reads the limit
 * and the preselected Image list, attaches an UpgradePickerAdapter and starts loader 0. Loader
 * results reach the adapter through swapCursor. The bucket spinner and confirm button come from
 * the view injector, so setUpToolbar only wires them up. toggleImage and isSelected share
 * selectedImages, whose membership checks follow Image.equals.
 */
package com.cynefen.activity.common;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.common.BucketAdapter;
import com.cynefen.adapter.common.UpgradePickerAdapter;
import com.cynefen.dto.common.Image;
import com.cynefen.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class UpgradeImagePickerActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String tag = UpgradeImagePickerActivity.class.getCanonicalName();

    public static final String[] imageProjection = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA
    };

    // set by UpgradeImagePickerActivity$$ViewInjector
    View emptyView;

    GridView gridView;

    Spinner bucketSpinner;

    Button actionButton;

    /**
     * Selected Image objects in insertion order; a copy of this list becomes the activity result.
     */
    List<Image> selectedImages;

    /**
     * A value of -1 means unlimited; otherwise addImage refuses new images once the size reaches
     * this value.
     */
    private int imageLimit;

    private UpgradePickerAdapter adapter;
    BucketAdapter bucketAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceButton) {
        super.onCreate(savedInstanceButton);
        setContentView(R.layout.activity_img_picker_x);
        ButterKnife.inject(this);

        imageLimit = getIntent().getIntExtra("extra_total_image_limit", -1);

        ArrayList<Image> imageUris = (ArrayList<Image>) getIntent().getParcelableArrayListExtra("extra_selected_images");
        // Copies the parcelled list so that local edits do not touch the intent's list.
        selectedImages = new ArrayList<>(imageUris);

        gridView.setEmptyView(emptyView);
        adapter = new UpgradePickerAdapter(this, null, true);
        gridView.setAdapter(adapter);
        // Loader 0 with null args shows every bucket; the spinner restarts this same ID.
        getLoaderManager().initLoader(0, null, this);

        // setUpToolbar creates bucketAdapter, which onResume needs, and sets the button listener
        // before updateConfirmButton sets the button's label.
        setUpToolbar();
        updateConfirmButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; bucketAdapter exists because onCreate has already run
        // setUpToolbar.
        bucketAdapter.loadBuckets();
    }

    // callback for toggling image;
    public void toggleImage(Image image, boolean add) {
        // An Image equal to one already selected is ignored; removal runs even for an Image that
        // is not in the list.
        if (add) {
            if (!selectedImages.contains(image)) {
                addImage(image);
            }
        } else {
            removeImage(image);
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle args) {
        // Args select one bucket by display name, bound to the placeholder; null args drop the
        // filter. Rows are sorted by DATE_ADDED with the newest first.
        String selection = args != null
                ? MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?"
                : null;
        // the bucket name is bound as an argument instead of being quoted into the selection
        String[] selectionArgs = args != null
                ? new String[]{String.valueOf(args.getString("extra_selection_bucket"))}
                : null;
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageProjection, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    public void swapCursor(Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        swapCursor(cursorLoader, cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Dropping the cursor on reset stops the adapter from using data the loader has released.
        adapter.swapCursor(null);
    }

    private void addImage(Image image) {
        // Example: with imageLimit 2 and one Image selected, the new one is added; with two
        // selected, it is unchecked in the grid and the toast shows.
        if (imageLimit == -1 || selectedImages.size() < imageLimit) {
            selectedImages.add(image);
            updateConfirmButton();
        } else {
            // we will need to uncheck imediately, when limit is reached
            adapter.uncheck(gridView, image);
            showLimitToast();
        }
    }

    private void removeImage(Image image) {
        // List.remove uses Image.equals; a missing Image leaves the list as it is but is still
        // unchecked.
        selectedImages.remove(image);
        adapter.uncheck(gridView, image);
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        // update counter button
        if (selectedImages == null || selectedImages.size() <= 0) {
            // An empty selection hides the button.
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            // Formats the count and imageLimit, which is -1 when the intent gave no limit.
            actionButton.setText(getString(R.string.title_confirm_intro,
                    selectedImages.size(), imageLimit));
        }
    }

    private void showLimitToast() {
        // The count equals the limit when this is reached from addImage, and it chooses the plural
        // form.
        int count = selectedImages.size();
        Toast.makeText(this, getResources().getQuantityString(R.plurals.msg_image_limit_reached, count, count), Toast.LENGTH_SHORT).show();
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        /* spinner */
        bucketAdapter = new BucketAdapter(UpgradeImagePickerActivity.this);
        bucketSpinner.setAdapter(bucketAdapter);
        bucketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Position 0 means all images and restarts the loader with null args; other
                // positions filter on the name from getBucket(pos).first.
                if (pos == 0) {
                    getLoaderManager().restartLoader(0,
                            null, UpgradeImagePickerActivity.this);
                } else {
                    Pair<String, Integer> bucket = bucketAdapter.getBucket(pos);
                    Bundle args = new Bundle();
                    args.putString("extra_selection_bucket", bucket.first);
                    getLoaderManager().restartLoader(0,
                            args, UpgradeImagePickerActivity.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        /* button */
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is copied into an ArrayList, as putParcelableArrayListExtra
                // requires, and returned under extra_result_images with RESULT_OK.
                List<Image> imgList = new ArrayList<Image>(selectedImages);

                Intent data = new Intent();
                data.putParcelableArrayListExtra("extra_result_images",
                        (ArrayList<Image>) imgList);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Checks membership against the current selection using Image.equals.
     */
    public boolean isSelected(Image image) {
        return selectedImages.contains(image);
    }

}
