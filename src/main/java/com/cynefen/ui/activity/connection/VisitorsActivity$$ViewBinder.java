/*
 * Binds VisitorsActivity's recycler view field from a view source and returns an unbinder that
 * clears it again. bind looks up R.id.recycler_view as a required view, casts it and stores it on
 * the target. The returned VisitorsUnbinder keeps the target until unbind, which nulls the field
 * and then drops its own reference.
 */
package com.cynefen.ui.activity.connection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class VisitorsActivity$$ViewBinder<T extends VisitorsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    VisitorsUnbinder<T> unbinder = createUnbinder(target);
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder subtype, for example one whose unbindView
   * also clears further fields.
   */
  protected VisitorsUnbinder<T> createUnbinder(T target) {
    return new VisitorsUnbinder<T>(target);
  }

  protected static class VisitorsUnbinder<T extends VisitorsActivity> implements Unbinder {
    private T target;

    protected VisitorsUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first unbind, so a second call throws here instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindView(target);
      target = null;
    }

    protected void unbindView(T target) {
      target.mRecyclerView = null;
    }
  }
}
