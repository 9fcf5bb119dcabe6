/*
 * Binds the RecyclerView field of GroupCommentActivity for ButterKnife and hands back an unbinder
 * that clears it.
 */
package com.cynefen.ui.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class GroupCommentActivity$$ViewBinder<T extends GroupCommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GroupCommentUnbinder<T> unbinder = createUnbinder(target);
    // Looks up rv_content as a required view and casts it to RecyclerView. The quoted field name
    // is used in the failure message if the lookup fails.
    target.mRvContent = finder.castView(finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'"), R.id.rv_content, "field 'mRvContent'");
    return unbinder;
  }

  protected GroupCommentUnbinder<T> createUnbinder(T target) {
    return new GroupCommentUnbinder<T>(target);
  }

  protected static class GroupCommentUnbinder<T extends GroupCommentActivity> implements Unbinder {
    private T target;

    protected GroupCommentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would find the target already dropped.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mRvContent = null;
    }
  }
}
