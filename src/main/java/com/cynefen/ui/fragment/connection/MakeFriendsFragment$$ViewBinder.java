/*
 * Binds MakeFriendsFragment's RecyclerView and returns an unbinder that nulls it again. unbind may
 * run only once per bind: it drops its target afterwards, so a second call finds target null and
 * throws IllegalStateException.
 */
package com.cynefen.ui.fragment.connection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class MakeFriendsFragment$$ViewBinder<T extends MakeFriendsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    MakeFriendsFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    return unbinder;
  }

  protected MakeFriendsFragmentUnbinder<T> createUnbinder(T target) {
    return new MakeFriendsFragmentUnbinder<T>(target);
  }

  protected static class MakeFriendsFragmentUnbinder<T extends MakeFriendsFragment> implements Unbinder {
    private T target;

    protected MakeFriendsFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Overridable hook that unbind calls exactly once, before the target is dropped.
     */
    protected void clearFields(T target) {
      target.mRecyclerView = null;
    }
  }
}
