/*
 * Binds GalleryActivity's page indicator and view pager fields from a view source and returns an
 * unbinder that clears them. bind looks up each id as a required view, casts it to the field's
 * type and assigns it to the target. GalleryUnbinder holds the target until unbind, which nulls
 * both fields and then its own reference.
 */
package com.cynefen.ui.activity.gallery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.widget.ViewPagerFixed;
import com.viewpagerindicator.NumberPageIndicator;

public class GalleryActivity$$ViewBinder<T extends GalleryActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    GalleryUnbinder<T> unbinder = createUnbinder(target);
    // Both lookups are required, so the layout bound to a GalleryActivity must contain both
    // R.id.pager_indicator and R.id.pager.
    target.mViewPagerIndicator = (NumberPageIndicator) finder.castView((View) finder.findRequiredView(source, R.id.pager_indicator, "field 'mViewPagerIndicator'"), R.id.pager_indicator, "field 'mViewPagerIndicator'");
    target.mViewPager = (ViewPagerFixed) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'"), R.id.pager, "field 'mViewPager'");
    return unbinder;
  }

  protected GalleryUnbinder<T> createUnbinder(T target) {
    return new GalleryUnbinder<T>(target);
  }

  protected static class GalleryUnbinder<T extends GalleryActivity> implements Unbinder {
    private T target;

    protected GalleryUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind, target is null, so calling unbind again throws rather than
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Protected so a subclass unbinder can extend the clearing for extra bound fields.
     */
    protected void unbindViews(T target) {
      target.mViewPagerIndicator = null;
      target.mViewPager = null;
    }
  }
}
