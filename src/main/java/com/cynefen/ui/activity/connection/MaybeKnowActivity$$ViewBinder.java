/*
 * Binds the three view fields of MaybeKnowActivity by resource id and returns an unbinder that
 * sets them back to null. bind looks each view up through the Finder and casts it where the field
 * type is narrower than View. The unbinder comes from createUnbinder, which a subclass can
 * override. That unbinder works once: after it clears its target, a second unbind throws
 * IllegalStateException.
 */
package com.cynefen.ui.activity.connection;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class MaybeKnowActivity$$ViewBinder<T extends MaybeKnowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MaybeKnowUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // mEmptyView is declared as plain View, so it skips the castView step that the toolbar and the
    // list go through.
    view = finder.findRequiredView(source, R.id.fl_empty, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    return unbinder;
  }

  protected MaybeKnowUnbinder<T> createUnbinder(T target) {
    return new MaybeKnowUnbinder<T>(target);
  }

  protected static class MaybeKnowUnbinder<T extends MaybeKnowActivity> implements Unbinder {
    private T target;

    protected MaybeKnowUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      // Dropping the target after unbinding is what makes a repeat unbind throw at the check
      // above, rather than nulling the fields a second time.
      target = null;
    }

    protected void unbindViews(T target) {
      target.mEmptyView = null;
      target.mToolbar = null;
      target.mRecyclerView = null;
    }
  }
}
