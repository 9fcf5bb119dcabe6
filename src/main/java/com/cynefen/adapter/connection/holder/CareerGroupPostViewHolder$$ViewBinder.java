/*
 * Finds tv_text in the item view, casts it to TextView and stores it in mTitleTV of
 * CareerGroupPostViewHolder. The returned unbinder nulls that field once.
 */
package com.cynefen.adapter.connection.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerGroupPostViewHolder$$ViewBinder<T extends CareerGroupPostViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    GroupPostViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // A missing or wrongly typed tv_text throws here, with the field name in the message.
    target.mTitleTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_text, "field 'mTitleTV'"), R.id.tv_text, "field 'mTitleTV'");
    return unbinder;
  }

  protected GroupPostViewHolderUnbinder<T> createUnbinder(T target) {
    return new GroupPostViewHolderUnbinder<T>(target);
  }

  protected static class GroupPostViewHolderUnbinder<T extends CareerGroupPostViewHolder> implements Unbinder {
    private T target;

    protected GroupPostViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag, so unbinding twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mTitleTV = null;
    }
  }
}
