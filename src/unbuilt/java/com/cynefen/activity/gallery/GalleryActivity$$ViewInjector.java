/*
 * Binds GalleryActivity's two view fields to its layout. inject takes the views found through
 * finder.a for R.id.pager and R.id.decorator_viewpager_indocator, casts them with finder.castView
 * to ViewPagerFixed and CirclePageIndicator, and stores them on the target. reset sets both fields
 * back to null.
 */
package com.cynefen.activity.gallery;

import android.view.View;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.widget.ViewPagerFixed;
import com.viewpagerindicator.CirclePageIndicator;

public class GalleryActivity$$ViewInjector<T extends GalleryActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.viewPager = (ViewPagerFixed) finder.castView((View) finder.a(source, R.id.pager, "field 'mViewPager'"),
            R.id.pager, "field 'mViewPager'");
    target.viewPagerIndicator = (CirclePageIndicator) finder.castView(
            (View) finder.a(source, R.id.decorator_viewpager_indocator, "field 'mViewPagerIndicator'"),
            R.id.decorator_viewpager_indocator, "field 'mViewPagerIndicator'");
  }

  @Override
  public void reset(T target) {
    // Clearing both fields means the target no longer refers to views from the layout it was bound
    // to.
    target.viewPager = null;
    target.viewPagerIndicator = null;
  }
}
