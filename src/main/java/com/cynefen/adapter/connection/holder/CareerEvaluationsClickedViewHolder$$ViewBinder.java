/*
 * Looks up the tv_text view in the holder's item view and stores it in mClickedTitle. It returns
 * an unbinder that sets that field back to null when unbind is called.
 */
package com.cynefen.adapter.connection.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerEvaluationsClickedViewHolder$$ViewBinder<T extends CareerEvaluationsClickedViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ClickedViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // Throws an exception naming the field if tv_text is missing or is not a TextView, so a layout
    // mismatch shows up at bind time.
    target.mClickedTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_text, "field 'mClickedTitle'"), R.id.tv_text, "field 'mClickedTitle'");
    return unbinder;
  }

  protected ClickedViewHolderUnbinder<T> createUnbinder(T target) {
    return new ClickedViewHolderUnbinder<T>(target);
  }

  protected static class ClickedViewHolderUnbinder<T extends CareerEvaluationsClickedViewHolder> implements Unbinder {
    private T target;

    protected ClickedViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mClickedTitle = null;
    }
  }
}
