/*
 * Shows the device's external images from MediaStore in a grid, newest first, lets the user check
 * them up to an optional limit, and returns the chosen image strings as the activity result.
 * onCreate reads the limit and the preselected strings from the intent, attaches a PickerAdapter
 * and starts loader 0. That loader's cursor flows through onLoadFinished into the adapter. A
 * bucket spinner in the toolbar restarts the same loader with or without a bucket filter.
 * toggleImage updates the shared selectedImages list, which drives the confirm button's label and
 * the result built when the button is tapped.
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
import com.cynefen.adapter.PickerAdapter;
import com.cynefen.adapter.common.BucketAdapter;
import com.cynefen.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class ImgPickerActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String tag = ImgPickerActivity.class.getCanonicalName();

    /**
     * These are the columns requested by every loader this activity creates.
     */
    public static final String[] imageProjection = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA
    };

    // set by ImgPickerActivity$$ViewInjector
    View emptyView;

    GridView gridView;

    Spinner bucketSpinner;

    Button actionButton;

    /**
     * Selected strings in the order they were added; a copy of this list is returned on confirm.
     */
    List<String> selectedImages;
    
    /**
     * A value of -1 means no limit; any other value caps selectedImages.size().
     */
    private int imageLimit;
    
    private PickerAdapter adapter;
    BucketAdapter bucketAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceButton) {
        super.onCreate(savedInstanceButton);
        setContentView(R.layout.activity_img_picker_x);
        ButterKnife.inject(this);

        imageLimit = getIntent().getIntExtra("extra_total_image_limit", -1);

        List<String> imageUris = (List<String>) getIntent().getSerializableExtra("extra_selected_images");
        // The list is copied, so adding and removing here leaves the intent's list untouched.
        selectedImages = new ArrayList<>(imageUris);

        gridView.setEmptyView(emptyView);
        adapter = new PickerAdapter(this, null, true);
        gridView.setAdapter(adapter);
        // Loader 0 with null args loads images from all buckets; the spinner later restarts this
        // same ID.
        getLoaderManager().initLoader(0, null, this);

        // setUpToolbar must run before updateConfirmButton because it assigns actionButton and
        // bucketAdapter, which the injector does not set; onResume also relies on bucketAdapter
        // existing.
        setUpToolbar();
        updateConfirmButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and depends on setUpToolbar having created bucketAdapter during
        // onCreate.
        bucketAdapter.loadBuckets();
    }

    // callback for toggling image;
    public void toggleImage(String imageUri, boolean add) {
        // Adding a string that is already selected does nothing, so this path adds no duplicates;
        // removal runs even for a string that was never added.
        if (add) {
            if (!selectedImages.contains(imageUri)) {
                addImage(imageUri);
            }
        } else {
            removeImage(imageUri);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle args) {
        // With args, rows are limited to one bucket display name bound to the placeholder; with
        // null args there is no selection and all images load, sorted by DATE_ADDED with the
        // newest first.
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
        // Each finished load replaces the adapter's cursor through swapCursor.
        swapCursor(cursorLoader, cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    	// Clearing the cursor on reset stops the adapter from reading data the loader no longer
    	// provides.
    	adapter.swapCursor(null);
    }

    private void addImage(String imageUri) {
        // Example: with imageLimit 3, sizes 0 to 2 accept the image, while at size 3 the grid
        // check is undone and the toast shows; -1 always accepts.
        if (imageLimit == -1 || selectedImages.size() < imageLimit) {
            selectedImages.add(imageUri);
            updateConfirmButton();
        } else {
            // we will need to uncheck imediately, when limit is reached
            adapter.uncheckPath(gridView, imageUri);
            showLimitToast();
        }
    }

    private void removeImage(String imageUri) {
        // Removing a string that is not in the list leaves the list unchanged, but the grid item
        // is still unchecked and the button is refreshed.
        selectedImages.remove(imageUri);
        adapter.uncheckPath(gridView, imageUri);
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        // update counter button
        if (selectedImages == null || selectedImages.size() <= 0) {
            // Zero selections hide the button instead of offering an empty confirm.
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            // The label receives the count and the raw imageLimit, so the second argument is -1
            // when there is no limit.
            actionButton.setText(getString(R.string.title_confirm_intro,
                    selectedImages.size(), imageLimit));
        }
    }

    private void showLimitToast() {
        // The plural form follows the current size, which equals imageLimit when this is reached
        // from addImage.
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
        /* bucket spinner and confirm button are added to the toolbar */
        View spinnerContainer = getLayoutInflater().inflate(R.layout.abs__action_bar_home,
                null);
        // The inflated container holds the spinner and the confirm button, so both are looked up
        // from it after it is added to the toolbar.
        toolbar.addView(spinnerContainer);
        bucketSpinner = (Spinner) spinnerContainer.findViewById(R.id.ab_spinner);
        bucketAdapter = new BucketAdapter(ImgPickerActivity.this);
        bucketSpinner.setAdapter(bucketAdapter);
        bucketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Position 0 restarts the loader with null args to show every bucket; other
                // positions pass the name from getBucket(pos).first, which onCreateLoader filters
                // on.
                if (pos == 0) {
                    getLoaderManager().restartLoader(0,
                            null, ImgPickerActivity.this);
                } else {
                    Pair<String, Integer> bucket = bucketAdapter.getBucket(pos);
                    Bundle args = new Bundle();
                    args.putString("extra_selection_bucket", bucket.first);
                    getLoaderManager().restartLoader(0,
                            args, ImgPickerActivity.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        actionButton = (Button) spinnerContainer.findViewById(R.id.ab_cnt_action);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is copied into an ArrayList, as putStringArrayListExtra requires,
                // and returned with RESULT_OK before the activity finishes.
                List<String> imgList = new ArrayList<String>(selectedImages);

                Intent data = new Intent();
                data.putStringArrayListExtra("extra_result_image_uris",
                        (ArrayList<String>) imgList);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Returns the live list, so callers see later toggles and can change it directly.
     */
    public List<String> getSelectedImages() {
        return selectedImages;
    }
}
