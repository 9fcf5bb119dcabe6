/*
 * Binds MutualFriendListActivity's single RecyclerView field by resource id and returns an
 * unbinder that nulls it again. findRequiredView fails when the source lacks the id. castView then
 * checks the view against the field type before the RecyclerView cast. The unbinder works once;
 * after it drops its target, a second unbind throws IllegalStateException.
 */
package com.cynefen.ui.activity.connection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class MutualFriendListActivity$$ViewBinder<T extends MutualFriendListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MutualFriendListUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder that clears additional fields.
   */
  protected MutualFriendListUnbinder<T> createUnbinder(T target) {
    return new MutualFriendListUnbinder<T>(target);
  }

  protected static class MutualFriendListUnbinder<T extends MutualFriendListActivity> implements Unbinder {
    private T target;

    protected MutualFriendListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mRecyclerView = null;
    }
  }
}
