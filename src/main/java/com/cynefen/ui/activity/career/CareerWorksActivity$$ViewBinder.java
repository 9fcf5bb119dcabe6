/*
 * Binds the single RecyclerView of a CareerWorksActivity into its mRecyclerView field by the
 * rv_list id and clears it again on unbind. No click listeners are attached, so the unbinder keeps
 * no views; it holds only the target, which it nulls so that a second unbind throws
 * IllegalStateException.
 */
package com.cynefen.ui.activity.career;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerWorksActivity$$ViewBinder<T extends CareerWorksActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CareerWorksUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails, naming the field in its message, if the layout has no rv_list view.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'"), R.id.rv_list, "field 'mRecyclerView'");
    return unbinder;
  }

  protected CareerWorksUnbinder<T> createUnbinder(T target) {
    return new CareerWorksUnbinder<T>(target);
  }

  protected static class CareerWorksUnbinder<T extends CareerWorksActivity> implements Unbinder {
    private T target;

    protected CareerWorksUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.mRecyclerView = null;
    }
  }
}
