/*
 * Binds tv_text of CareerGroupViewHolder into mTitleTV. It returns an unbinder that sets mTitleTV
 * back to null on its single permitted unbind call.
 */
package com.cynefen.adapter.connection.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerGroupViewHolder$$ViewBinder<T extends CareerGroupViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    GroupViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // Throws, naming mTitleTV, if tv_text is missing from the item view or is not a TextView.
    target.mTitleTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_text, "field 'mTitleTV'"), R.id.tv_text, "field 'mTitleTV'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply an unbinder that releases extra fields.
   */
  protected GroupViewHolderUnbinder<T> createUnbinder(T target) {
    return new GroupViewHolderUnbinder<T>(target);
  }

  protected static class GroupViewHolderUnbinder<T extends CareerGroupViewHolder> implements Unbinder {
    private T target;

    protected GroupViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mTitleTV = null;
    }
  }
}
