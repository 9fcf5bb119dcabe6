/*
 * Extends the RecyclerFragment binder with two views, the read-comment text and the new-message
 * bar. bind lets the parent bind the shared fields first and then looks up these two. The
 * createUnbinder override makes the unbinder a GroupBeAtUnbinder, whose releaseFields clears the
 * parent's fields and then these two.
 */
package com.cynefen.ui.fragment.group;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cynefen.R;
import com.cynefen.ui.fragment.RecyclerFragment$$ViewBinder;

public class GroupBeAtFragment$$ViewBinder<T extends com.cynefen.ui.fragment.group.GroupBeAtFragment> extends RecyclerFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast expects super.bind to return the unbinder built by the createUnbinder override
    // below.
    GroupBeAtUnbinder<T> unbinder = (GroupBeAtUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_readComment, "field 'mReadNewComment'");
    // castView confirms that the found view is a TextView before it is stored, reporting this
    // field name if not.
    target.mReadNewComment = (TextView) finder.castView(view, R.id.tv_readComment, "field 'mReadNewComment'");
    view = finder.findRequiredView(source, R.id.ll_show_msg, "field 'mShowMsg'");
    target.mShowMsg = view;
    return unbinder;
  }

  @Override
  protected GroupBeAtUnbinder<T> createUnbinder(T target) {
    return new GroupBeAtUnbinder<T>(target);
  }

  protected static class GroupBeAtUnbinder<T extends com.cynefen.ui.fragment.group.GroupBeAtFragment> extends RecyclerUnbinder<T> {
    protected GroupBeAtUnbinder(T target) {
      super(target);
    }

    /**
     * The parent fields are released first, then the two fields this binder added, so every bound
     * field ends up null.
     */
    @Override protected void releaseFields(T target) {
      super.releaseFields(target);
      target.mReadNewComment = null;
      target.mShowMsg = null;
    }
  }
}
