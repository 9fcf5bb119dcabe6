/*
 * Binds the RecyclerView with id rv_colleges into the target's collegesRecyclerView field. No
 * listeners are attached, so unbinding only nulls that field. An unbinder can be cleared once; a
 * second unbind throws.
 */
package com.cynefen.ui.activity.career;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CollegePickerActivity$$ViewBinder<T extends CollegePickerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CollegePickerUnbinder<T> unbinder = createUnbinder(target);
    target.collegesRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_colleges, "field 'collegesRecyclerView'"), R.id.rv_colleges, "field 'collegesRecyclerView'");
    return unbinder;
  }

  protected CollegePickerUnbinder<T> createUnbinder(T target) {
    return new CollegePickerUnbinder<T>(target);
  }

  protected static class CollegePickerUnbinder<T extends CollegePickerActivity> implements Unbinder {
    private T target;

    protected CollegePickerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call fails here rather than
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.collegesRecyclerView = null;
    }
  }
}
