/*
 * Extends the RecyclerFragment binder with one more field, resultCountContainer. bind lets the
 * parent binder fill the shared fields first and then adds this view. The createUnbinder override
 * makes the unbinder a CompositeSearchGroupUnbinder, whose releaseFields clears the parent's
 * fields and then this one.
 */
package com.cynefen.ui.fragment.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cynefen.R;
import com.cynefen.ui.fragment.RecyclerFragment$$ViewBinder;

public class CompositeSearchGroupListFragment$$ViewBinder<T extends com.cynefen.ui.fragment.group.CompositeSearchGroupListFragment> extends RecyclerFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast expects super.bind to return the unbinder built by the createUnbinder override
    // below.
    CompositeSearchGroupUnbinder<T> unbinder = (CompositeSearchGroupUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.fl_result_count_container, "field 'resultCountContainer'");
    target.resultCountContainer = view;
    return unbinder;
  }

  @Override
  protected CompositeSearchGroupUnbinder<T> createUnbinder(T target) {
    return new CompositeSearchGroupUnbinder<T>(target);
  }

  protected static class CompositeSearchGroupUnbinder<T extends com.cynefen.ui.fragment.group.CompositeSearchGroupListFragment> extends RecyclerUnbinder<T> {
    protected CompositeSearchGroupUnbinder(T target) {
      super(target);
    }

    /**
     * The parent fields are released first, then the one field this binder added.
     */
    @Override protected void releaseFields(T target) {
      super.releaseFields(target);
      target.resultCountContainer = null;
    }
  }
}
