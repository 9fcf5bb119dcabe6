/*
 * Butter Knife binder for GalleryFragment. bind looks up each required view by id in the source,
 * casts it and stores it in the matching target field. It then returns an unbinder that can null
 * the same three fields once.
 */
package com.cynefen.ui.fragment.gallery;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class GalleryFragment$$ViewBinder<T extends GalleryFragment> implements ViewBinder<T> {
  /**
   * findRequiredView throws if the id is missing from the layout; the quoted field description
   * only feeds that error message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_click_to_load, "field 'clickToLoad'");
    target.clickToLoad = finder.castView(view, R.id.iv_click_to_load, "field 'clickToLoad'");
    view = finder.findRequiredView(source, R.id.item_imageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.item_imageView, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that also clears its own extra fields.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends GalleryFragment> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a second call reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Overridable hook; it must clear each field bind assigned.
     */
    protected void unbindViews(T target) {
      target.clickToLoad = null;
      target.mImageView = null;
      target.progressBar = null;
    }
  }
}
