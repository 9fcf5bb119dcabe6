/*
 * Binds two views of the group fragment once the superclass injector has bound its own views, and
 * clears both fields again in reset so no stale view references remain.
 */
package com.cynefen.fragment.group;

import android.view.View;

// Generated code from Butter Knife. Do not modify!
public class GroupBeAtFragment$$ViewInjector<T extends com.cynefen.fragment.group.GroupBeAtFragment> extends com.cynefen.fragment.RecyclerFragment$$ViewInjector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.a(source, 2131821057, "field 'mShowMsg'");
    target.showMsgView = view;
    view = finder.a(source, 2131821058, "field 'mReadNewComment'");
    // The TextView field is filled through castView, while showMsgView keeps the plain View.
    target.readNewCommentView = finder.castView(view, 2131821058, "field 'mReadNewComment'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.showMsgView = null;
    target.readNewCommentView = null;
  }
}
