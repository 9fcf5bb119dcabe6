/*
 * Binds the district list view of a district picker activity and returns an unbinder that nulls it
 * again. bind fails if the layout lacks rv_districts, and unbind may run only once, after which it
 * throws.
 */
package com.cynefen.ui.activity.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class DistrictPickerActivity$$ViewBinder<T extends DistrictPickerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    DistrictPickerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv_districts, "field 'districtsRecyclerView'");
    target.districtsRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_districts, "field 'districtsRecyclerView'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that also clears its own fields.
   */
  protected DistrictPickerUnbinder<T> createUnbinder(T target) {
    return new DistrictPickerUnbinder<>(target);
  }

  protected static class DistrictPickerUnbinder<T extends DistrictPickerActivity> implements Unbinder {
    private T target;

    protected DistrictPickerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      // Nulling target makes any later unbind call throw instead of clearing twice.
      target = null;
    }

    protected void clearBindings(T target) {
      target.districtsRecyclerView = null;
    }
  }
}
