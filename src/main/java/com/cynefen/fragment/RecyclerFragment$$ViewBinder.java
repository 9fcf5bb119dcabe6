package com.cynefen.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Fills the two fields that RecyclerFragment leaves to injection.
 */
public class RecyclerFragment$$ViewBinder<T extends RecyclerFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, 2131820911, "field 'mSwipeRefreshLayout'"),
        2131820911, "field 'mSwipeRefreshLayout'");
    target.emptyView = (View) finder.findRequiredView(source, 2131820718, "field 'mEmptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RecyclerFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Both fields become null. The null checks in RecyclerFragment rely on this after onDestroyView.
     */
    protected void unbind(T target) {
      target.swipeRefreshLayout = null;
      target.emptyView = null;
    }
  }
}
