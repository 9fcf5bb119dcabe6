/*
 * Adds resultCountContainer to the RecyclerFragment binding. bind runs the parent binding and then
 * requires fl_result_count_container into the field. The matching ViewUnbinder clears it after the
 * parent's fields are released.
 */
package com.cynefen.ui.fragment.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cynefen.R;
import com.cynefen.ui.fragment.RecyclerFragment$$ViewBinder;

public class SearchGroupPostListFragment$$ViewBinder<T extends SearchGroupPostListFragment> extends RecyclerFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder in this class returns ViewUnbinder, which is the type this cast expects.
    ViewUnbinder unbinder = (ViewUnbinder) super.bind(finder, target, source);
    // The field is a plain View, so no castView step is needed; the string names the field if the
    // lookup fails.
    target.resultCountContainer = finder.findRequiredView(source, R.id.fl_result_count_container, "field 'resultCountContainer'");
    return unbinder;
  }

  @Override protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends SearchGroupPostListFragment> extends RecyclerFragment$$ViewBinder.RecyclerUnbinder<T> {
    protected ViewUnbinder(T target) {
      super(target);
    }

    @Override protected void releaseFields(T target) {
      super.releaseFields(target);
      target.resultCountContainer = null;
    }
  }
}
