/*
 * Binds the fragment's three view fields to views found by resource id and clears them again.
 * ButterKnife.inject in onCreateView and ButterKnife.reset in onDestroyView route to these two
 * methods.
 */
package com.cynefen.fragment.gallery;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.cynefen.R;

public class GalleryFragment$$ViewInjector<T extends GalleryFragment> implements butterknife.ButterKnife.Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        target.imageView = (ImageView) finder.a((View) finder.a(source, R.id.iv, "field 'mImageView'"), R.id.iv, "field 'mImageView'");
        target.clickToLoadView = (ImageView) finder.a((View) finder.a(source, R.id.iv_click_to_load, "field 'clickToLoad'"), R.id.iv_click_to_load, "field 'clickToLoad'");
        target.progressBar = (ContentLoadingProgressBar) finder.a((View) finder.a(source, R.id.progressbar, "field 'progressBar'"), R.id.progressbar, "field 'progressBar'");
    }

    @Override
    public void reset(T target) {
        // Once these fields are null after the view is destroyed, the load and delayed callbacks
        // must check them before use.
        target.imageView = null;
        target.clickToLoadView = null;
        target.progressBar = null;
    }
}
