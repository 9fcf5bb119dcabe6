/*
 * Abstract base for an image pager whose subclasses supply the image URIs, optional preview URIs,
 * titles and start index through four abstract methods. onCreate inflates the layout, binds the
 * views and reads those values. It hands them to a GalleryAdapter on the pager and then links the
 * circle indicator. The current page is saved under "current_index" and read back on recreation,
 * so a rotated screen keeps showing the same image.
 */
package com.cynefen.activity.gallery;

import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.GalleryAdapter;
import com.cynefen.widget.ViewPagerFixed;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * General use activity for image picking and previewing
 */
public abstract class GalleryActivity extends BaseActivity {

    private static final String TAG = GalleryActivity.class.getSimpleName();

    ViewPagerFixed viewPager;
    CirclePageIndicator viewPagerIndicator;

    private Uri[] imageUris, previewUris;
    private String[] imageTitles;

    /**
     * 获取所有需要显示的图片链接
     */
    public abstract Uri[] getImageUris();
    public abstract Uri[] getPreviewUris();
    /**
     * 获取图片标题
     */
    public abstract String[] getImageTitles();

    /**
     * 获去初始显示的图片索引
     */
    public abstract int getStartIndex();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_gallery);
        // viewPager and viewPagerIndicator stay null until this call, and both are used below.
        ButterKnife.inject(this);

        imageUris = getImageUris();
        // Only the main image array is checked; preview URIs and titles go to the adapter exactly
        // as returned, even when null.
        if (imageUris == null) {
            throw new IllegalArgumentException("image uris must not be null.");
        }

        previewUris = getPreviewUris();
        imageTitles = getImageTitles();

        GalleryAdapter viewPagerAdapter = new GalleryAdapter(getSupportFragmentManager(), previewUris, imageUris, imageTitles);
        viewPager.setAdapter(viewPagerAdapter);

        /**
         * 屏幕旋转时, 恢复followIndex对应的图片
         */
        if (savedInstanceState != null) {
            // Reads the key written in onSaveInstanceState; if the key is absent, the pager opens
            // on page 0.
            int followIndex = savedInstanceState.getInt("current_index", 0);
            viewPager.setCurrentItem(followIndex);
        } else {// 初始化viewpager在传递的followIndex指定的图片.
             viewPager.setCurrentItem(getStartIndex());
        }

        viewPagerIndicator.setViewPager(viewPager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_index", viewPager.getCurrentItem());
    }

}
