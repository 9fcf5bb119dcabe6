/*
 * Binds the eight view fields of a GroupBeAtAdapter.ViewHolder to views found by id in the item
 * layout, and returns an unbinder that later nulls the same fields. bind looks up each id through
 * the Finder, casts the view to the field's type and stores it on the target. The unbinder is
 * created before any lookup and holds the target until unbind is called once.
 */
package com.cynefen.adapter.group;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class GroupBeAtAdapter$ViewHolder$$ViewBinder<T extends GroupBeAtAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The quoted strings only label the field in the error Butter Knife raises when a required id
    // is absent from the layout.
    GroupBeAtViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_image_large, "field 'mLargeImageView'");
    target.mLargeImageView = finder.castView(view, R.id.iv_image_large, "field 'mLargeImageView'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'mSubjectTextView'");
    target.mSubjectTextView = finder.castView(view, R.id.tv_subject, "field 'mSubjectTextView'");
    view = finder.findRequiredView(source, R.id.civ_portrait, "field 'mPortraitSDV'");
    target.mPortraitSDV = finder.castView(view, R.id.civ_portrait, "field 'mPortraitSDV'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.tv_name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.tv_yinyong, "field 'mYingyongTextView'");
    target.mYingyongTextView = finder.castView(view, R.id.tv_yinyong, "field 'mYingyongTextView'");
    // The view with id tv_at goes into mTimeTextView, which bindComment fills with the formatted
    // creation time.
    view = finder.findRequiredView(source, R.id.tv_at, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.tv_at, "field 'mTimeTextView'");
    view = finder.findRequiredView(source, R.id.gl_images, "field 'mImagesContainer'");
    target.mImagesContainer = finder.castView(view, R.id.gl_images, "field 'mImagesContainer'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mContentTextView'");
    target.mContentTextView = finder.castView(view, R.id.tv_content, "field 'mContentTextView'");
    return unbinder;
  }

  protected GroupBeAtViewUnbinder<T> createUnbinder(T target) {
    return new GroupBeAtViewUnbinder<T>(target);
  }

  protected static class GroupBeAtViewUnbinder<T extends GroupBeAtAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected GroupBeAtViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works only once: the first call clears the views and drops the target, so a second
      // call finds it null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls exactly the fields bind assigned, so the holder keeps no view references afterwards;
     * any field added to bind needs a matching line here.
     */
    protected void clearViews(T target) {
      target.mLargeImageView = null;
      target.mSubjectTextView = null;
      target.mPortraitSDV = null;
      target.mNameTextView = null;
      target.mYingyongTextView = null;
      target.mTimeTextView = null;
      target.mImagesContainer = null;
      target.mContentTextView = null;
    }
  }
}
