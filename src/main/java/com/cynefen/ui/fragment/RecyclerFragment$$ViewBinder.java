/*
 * Binds the two views RecyclerFragment needs from the source view by id, casting the swipe layout
 * to its field type. It returns an unbinder that sets both fields back to null. findRequiredView
 * fails when an id is absent, so the layout must contain swipe_refresh_layout and empty_view.
 */
package com.cynefen.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class RecyclerFragment$$ViewBinder<T extends RecyclerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RecyclerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    return unbinder;
  }

  /**
   * A subclass can override this to return a RecyclerUnbinder subclass whose releaseFields clears
   * more fields.
   */
  protected RecyclerUnbinder<T> createUnbinder(T target) {
    return new RecyclerUnbinder<T>(target);
  }

  protected static class RecyclerUnbinder<T extends RecyclerFragment> implements Unbinder {
    private T target;

    protected RecyclerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // An unbinder works once. The first unbind sets target to null, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      target.mSwipeRefreshLayout = null;
      target.mEmptyView = null;
    }
  }
}
