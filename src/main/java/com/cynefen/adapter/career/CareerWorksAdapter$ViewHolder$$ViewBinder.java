/*
 * Finds the work row's subtitle, time, content, work name and gallery views in the source by
 * resource id, casts each to its field's type and stores it on the holder, in that order. It
 * returns an unbinder that nulls the same five fields. The quoted names label the error raised
 * when a view is missing or of the wrong type, and binding stops at the first failure.
 */
package com.cynefen.adapter.career;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerWorksAdapter$ViewHolder$$ViewBinder<T extends CareerWorksAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Made before the lookups and keeps the target, so unbind clears exactly this holder's fields.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_show_subtitle_name, "field 'mSubTitleName'");
    target.mSubTitleName = finder.castView(view, R.id.tv_show_subtitle_name, "field 'mSubTitleName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.ed_show_work_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.ed_show_work_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.tv_work_name, "field 'mWorkName'");
    target.mWorkName = finder.castView(view, R.id.tv_work_name, "field 'mWorkName'");
    view = finder.findRequiredView(source, R.id.iag_attachment, "field 'mIagGallery'");
    target.mIagGallery = finder.castView(view, R.id.iag_attachment, "field 'mIagGallery'");
    return unbinder;
  }
  /**
   * Protected so a subclass can supply an unbinder that clears additional fields.
   */
  protected WorksViewUnbinder<T> createUnbinder(T target) {
    return new WorksViewUnbinder<>(target);
  }
  protected static class WorksViewUnbinder<T extends CareerWorksAdapter.ViewHolder> implements Unbinder {
    private T target;
    protected WorksViewUnbinder(T target) {
      this.target = target;
    }
    @Override public final void unbind() {
      // Repeating unbind throws, since the first call set the target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
    protected void clearFields(T target) {
      target.mSubTitleName = null;
      target.mTime = null;
      target.mContent = null;
      target.mWorkName = null;
      target.mIagGallery = null;
    }
  }
}
