/*
 * Extends the RecyclerFragment binding with one more view. bind runs the parent's binding, then
 * requires root_view into mParentView. The matching ViewUnbinder clears that field after the
 * parent's fields are released.
 */
package com.cynefen.ui.fragment.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cynefen.R;
import com.cynefen.ui.fragment.RecyclerFragment$$ViewBinder;

public class OtherGroupFragment$$ViewBinder<T extends OtherGroupFragment> extends RecyclerFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder below returns this class's ViewUnbinder, which is the type this cast expects.
    ViewUnbinder unbinder = (ViewUnbinder) super.bind(finder, target, source);
    target.mParentView = finder.findRequiredView(source, R.id.root_view, "field 'mParentView'");
    return unbinder;
  }

  @Override protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends OtherGroupFragment> extends RecyclerFragment$$ViewBinder.RecyclerUnbinder<T> {
    protected ViewUnbinder(T target) {
      super(target);
    }

    @Override protected void releaseFields(T target) {
      super.releaseFields(target);
      target.mParentView = null;
    }
  }
}
