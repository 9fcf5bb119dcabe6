/*
 * Connects an IncomingFriendshipActivity to its layout: bind finds the list, toolbar, error text,
 * empty view and combined empty-and-error container by id and stores each on the target. No clicks
 * are wired here, so the unbinder keeps only the target and, on its single allowed unbind, nulls
 * those five fields.
 */
package com.cynefen.ui.activity.connection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class IncomingFriendshipActivity$$ViewBinder<T extends IncomingFriendshipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    IncomingFriendshipActivity$$ViewBinder.IncomingFriendshipUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_and_error_view, "field 'mEmptyAndErrorView'");
    // Stored as a plain View, so no cast is needed.
    target.mEmptyAndErrorView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'mError'");
    target.mError = finder.castView(view, R.id.tv_error, "field 'mError'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // The empty view is likewise assigned without a cast.
    target.mEmptyView = view;
    return unbinder;
  }

  protected IncomingFriendshipActivity$$ViewBinder.IncomingFriendshipUnbinder<T> createUnbinder(
      T target) {
    return new IncomingFriendshipActivity$$ViewBinder.IncomingFriendshipUnbinder<T>(target);
  }

  /**
   * Holds no views of its own, since nothing here has a listener to detach.
   */
  protected static class IncomingFriendshipUnbinder<T extends IncomingFriendshipActivity> implements Unbinder {
    private T target;

    protected IncomingFriendshipUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the target was cleared by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mRecyclerView = null;
      target.mEmptyAndErrorView = null;
      target.mToolbar = null;
      target.mError = null;
      target.mEmptyView = null;
    }
  }
}
