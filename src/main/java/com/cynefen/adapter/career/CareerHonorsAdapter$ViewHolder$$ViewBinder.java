/*
 * Finds the honor row's gallery, content and time views in the source by resource id, casts each
 * to its field's type and stores it on the holder. It then returns an unbinder that nulls the same
 * three fields. The quoted field names are the labels the finder uses when a lookup or cast fails,
 * so binding stops at the first view that is missing.
 */
package com.cynefen.adapter.career;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerHonorsAdapter$ViewHolder$$ViewBinder<T extends CareerHonorsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and keeps the target, so unbind can later clear
    // exactly this holder.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iag_attachment, "field 'mIagGallery'");
    target.mIagGallery = finder.castView(view, R.id.iag_attachment, "field 'mIagGallery'");
    view = finder.findRequiredView(source, R.id.ed_honor_content, "field 'mHonorContent'");
    target.mHonorContent = finder.castView(view, R.id.ed_honor_content, "field 'mHonorContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    return unbinder;
  }
  /**
   * Protected so a subclass can supply an unbinder that clears more fields.
   */
  protected HonorsViewUnbinder<T> createUnbinder(T target) {
    return new HonorsViewUnbinder<>(target);
  }
  protected static class HonorsViewUnbinder<T extends CareerHonorsAdapter.ViewHolder> implements Unbinder {
    private T target;
    protected HonorsViewUnbinder(T target) {
      this.target = target;
    }
    @Override public final void unbind() {
      // Once the first unbind has cleared the target, a second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
    protected void clearFields(T target) {
      target.mIagGallery = null;
      target.mHonorContent = null;
      target.mTime = null;
    }
  }
}
