/*
 * Base activity for a swipeable image gallery. Subclasses supply image URIs, thumbnail URIs, file
 * names and a start index through four abstract methods. onCreate builds a GalleryPagerAdapter
 * from them, selects the current page and attaches a page-number indicator. The current page index
 * is saved under "current_index" and, on recreation, used in place of getStartIndex. Subclasses
 * must prepare their arrays before calling super.onCreate, because the getters are called inside
 * it.
 */
package com.cynefen.ui.activity.gallery;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.GalleryPagerAdapter;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.ViewPagerFixed;
import com.viewpagerindicator.NumberPageIndicator;

public abstract class GalleryActivity extends BaseActivity {


    @BindView(R.id.pager_indicator)
    NumberPageIndicator mViewPagerIndicator;

    @BindView(R.id.pager)
    ViewPagerFixed mViewPager;

    private Uri[] imageUris;

    private Uri[] thumbnailUris;

    private String[] fileNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        ButterKnife.bind(this);

        imageUris = getImageUris();

        // Only image URIs are required; thumbnails and file names may be null and are passed to
        // the adapter as they are.
        if (imageUris == null) {
            throw new IllegalArgumentException("image uris must not be null.");
        }
        thumbnailUris = getThumbnailUris();
        fileNames = getFileNames();

        GalleryPagerAdapter galleryPagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager(), thumbnailUris, imageUris, fileNames);
        mViewPager.setAdapter(galleryPagerAdapter);

        // The saved page takes priority over the start index: if the user swiped to page 3 before
        // a rotation, page 3 is shown again even when getStartIndex returns 0.
        if (savedInstanceState != null) {
            int currentIndex = savedInstanceState.getInt("current_index", 0);
            mViewPager.setCurrentItem(currentIndex);
        } else {
            mViewPager.setCurrentItem(getStartIndex());
        }

        mViewPagerIndicator.setViewPager(mViewPager);


    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the page the user is on, so onCreate can restore it after the activity is
        // recreated.
        savedInstanceState.putInt("current_index", mViewPager.getCurrentItem());
    }

    public abstract Uri[] getImageUris();

    public abstract Uri[] getThumbnailUris();

    public abstract String[] getFileNames();

    public abstract int getStartIndex();

}
