/*
 * Binds the education list activity's RecyclerView field to the rv_list view and returns an
 * unbinder that later clears it. bind has to run before the activity touches the field, and the
 * unbinder can clear it only once.
 */
package com.cynefen.ui.activity.career;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerEducationsActivity$$ViewBinder<T extends CareerEducationsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    EducationsUnbinder<T> unbinder = createUnbinder(target);
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'"), R.id.rv_list, "field 'mRecyclerView'");
    return unbinder;
  }

  protected EducationsUnbinder<T> createUnbinder(T target) {
    return new EducationsUnbinder<T>(target);
  }

  protected static class EducationsUnbinder<T extends CareerEducationsActivity> implements Unbinder {
    private T target;

    protected EducationsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so the field is cleared at most
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearView(target);
      target = null;
    }

    protected void clearView(T target) {
      target.mRecyclerView = null;
    }
  }
}
