/*
 * Picks device images from MediaStore in a grid, tracking the selection as file path strings up to
 * an optional limit. onCreate reads the limit and the preselected paths from the intent, attaches
 * a GalleryAdapter and starts loader 0, whose cursor onLoadFinished passes on through
 * updateCursor. Unlike the grid, the folder spinner and done button are not bound by Butter Knife.
 * setupToolbar finds them inside a layout it inflates into the toolbar, so they stay null until it
 * runs. getSelectedPaths exposes the live selection list.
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
import com.cynefen.adapter.GalleryAdapter;
import com.cynefen.adapter.picker.FolderSpinnerAdapter;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class ImgPickerActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA
    };
    @BindView(R.id.gv_gallery)
    GridView mGridView;
    @BindView(R.id.tv_empty_view)
    View mEmptyView;
    /**
     * The same list object is returned by getSelectedPaths, so changes made through that reference
     * change the selection here.
     */
    List<String> selectedPaths;
    /**
     * Assigned in setupToolbar from the inflated toolbar layout, not by binding.
     */
    Spinner folderSpinner;
    Button doneButton;
    private GalleryAdapter adapter;
    private int imageLimit;
    FolderSpinnerAdapter folderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_picker);
        ButterKnife.bind(this);

        imageLimit = getIntent().getIntExtra("extra_total_image_limit", -1);
        // The cast is unchecked. The intent must carry this extra as a serializable List of
        // strings, and copying it into a new ArrayList needs a non-null list.
        List<String> paths = (List<String>) getIntent().getSerializableExtra("extra_selected_images");
        selectedPaths = new ArrayList<>(paths);

        mGridView.setEmptyView(mEmptyView);

        adapter = new GalleryAdapter(this, null, true);
        mGridView.setAdapter(adapter);

        // Null args mean the first query has no bucket filter and covers all images.
        getLoaderManager().initLoader(0, null, this);

        // setupToolbar has to come before updateDoneButton, because doneButton is only assigned
        // inside setupToolbar.
        setupToolbar();
        updateDoneButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every later resume, so the folder list is reloaded each time
        // the screen returns.
        folderAdapter.reload();
    }

    @Override
    public String getTitleText() {
        return null;
    }

    /**
     * A path already selected is not added twice; deselecting always goes through removeImage.
     */
    public void setImageSelected(String path, boolean selected) {
        if (selected) {
            //Check if the image is already selected
            if (!selectedPaths.contains(path)) {
                addImage(path);
            }
        } else {
            removeImage(path);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = null;
        String[] selectionArgs = null;
        // Example: a bucket name "Camera" in args limits the query to rows whose
        // BUCKET_DISPLAY_NAME equals "Camera"; a missing key becomes the text "null".
        if (args != null) {
            selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
            selectionArgs = new String[]{String.valueOf(args.getString("extra_selection_bucket"))};
        }
        return new CursorLoader(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                selection, selectionArgs,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        swapCursor(loader, data);
    }

    public void swapCursor(Loader<Cursor> loader, Cursor data) {
        adapter.updateCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.updateCursor(null);
    }

    /**
     * Example: with a limit of 2 and 2 paths chosen, the new path is not added; refreshItem is
     * called for its grid cell and the toast appears.
     */
    private void addImage(String path) {
        if (imageLimit != -1 && selectedPaths.size() >= imageLimit) {
            adapter.refreshItem(mGridView, path);
            showLimitToast();
        } else {
            selectedPaths.add(path);
            updateDoneButton();
        }
    }

    /**
     * refreshItem runs even if the path was not in the list, and the button is then updated from
     * the new count.
     */
    private void removeImage(String path) {
        selectedPaths.remove(path);
        adapter.refreshItem(mGridView, path);
        updateDoneButton();
    }

    /**
     * Example: 3 paths with no limit give a label formatted with 3 and -1; zero paths hide the
     * button.
     */
    private void updateDoneButton() {
        if (selectedPaths != null && selectedPaths.size() > 0) {
            doneButton.setVisibility(View.VISIBLE);
            doneButton.setText(getString(R.string.text_done_with_num, selectedPaths.size(), imageLimit));
        } else {
            doneButton.setVisibility(View.GONE);
        }
    }

    private void showLimitToast() {
        int selectedTotal = selectedPaths.size();
        Toast.makeText(this, getResources().getQuantityString(R.plurals.selected_img_size, selectedTotal, selectedTotal), Toast.LENGTH_SHORT).show();
    }

    /**
     * Makes the toolbar the action bar, adds a custom layout to it and takes the spinner and done
     * button from that layout. Every listener receives this activity.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        C_().a(true);
        C_().b(false);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        View customView = getLayoutInflater().inflate(R.layout.ab_custom_img_picker, null);
        toolbar.addView(customView);
        folderSpinner = (Spinner) customView.findViewById(R.id.ab_spinner);
        folderAdapter = new FolderSpinnerAdapter(this);
        folderSpinner.setAdapter(folderAdapter);
        folderSpinner.setOnItemSelectedListener(new FolderSelectedListener(this));

        doneButton = (Button) customView.findViewById(R.id.ab_btn_action);
        doneButton.setOnClickListener(new DoneClickListener(this));
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }
}
