/*
 * Binds the seven row views of MyGroupPostAdapter.ViewHolder by finding each by resource id in the
 * source and casting it into the matching holder field, then returns an Unbinder that later nulls
 * those same fields. bind must run before anything reads the holder's view fields. The returned
 * unbinder can clear the holder only once; a second unbind throws.
 */
package com.cynefen.adapter.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class MyGroupPostAdapter$ViewHolder$$ViewBinder<T extends MyGroupPostAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups but is only returned after all seven views have
    // been found and assigned.
    ViewBindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair looks a view up by id and casts it to the field's type. The quoted string names
    // the field for the finder's error message when the view is absent or of the wrong type.
    view = finder.findRequiredView(source, R.id.ll_unread_count, "field 'mUnreadCountLinerlayout'");
    target.mUnreadCountLinerlayout = (LinearLayout) finder.castView(view, R.id.ll_unread_count, "field 'mUnreadCountLinerlayout'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'mGroupNameTextView'");
    target.mGroupNameTextView = (TextView) finder.castView(view, R.id.tv_group_name, "field 'mGroupNameTextView'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mCommentCountTextView'");
    target.mCommentCountTextView = (TextView) finder.castView(view, R.id.tv_comment_count, "field 'mCommentCountTextView'");
    view = finder.findRequiredView(source, R.id.tv_unreadcomment_count, "field 'mUnreadcommentCounTextView'");
    target.mUnreadcommentCounTextView = (TextView) finder.castView(view, R.id.tv_unreadcomment_count, "field 'mUnreadcommentCounTextView'");
    view = finder.findRequiredView(source, R.id.tv_post_name, "field 'mPostNameTextView'");
    target.mPostNameTextView = (TextView) finder.castView(view, R.id.tv_post_name, "field 'mPostNameTextView'");
    view = finder.findRequiredView(source, R.id.tv_post_time, "field 'mPostTimeTextView'");
    target.mPostTimeTextView = (TextView) finder.castView(view, R.id.tv_post_time, "field 'mPostTimeTextView'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'mLikeCountTextView'");
    target.mLikeCountTextView = (TextView) finder.castView(view, R.id.tv_like_count, "field 'mLikeCountTextView'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass can return its own unbinder subtype, for example one that
   * clears extra fields.
   */
  protected ViewBindingUnbinder<T> createUnbinder(T target) {
    return new ViewBindingUnbinder<>(target);
  }

  /**
   * Keeps the bound holder so that unbind can null its view fields exactly once.
   */
  protected static class ViewBindingUnbinder<T extends MyGroupPostAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewBindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a binding that has already been cleared, so a repeated unbind fails
      // loudly instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the reference releases the holder and arms the repeat-unbind check above.
      target = null;
    }

    /**
     * Nulls the same seven fields that bind assigned. A field added to bind but not here would
     * keep its view after unbind.
     */
    protected void clearViews(T target) {
      target.mUnreadCountLinerlayout = null;
      target.mGroupNameTextView = null;
      target.mCommentCountTextView = null;
      target.mUnreadcommentCounTextView = null;
      target.mPostNameTextView = null;
      target.mPostTimeTextView = null;
      target.mLikeCountTextView = null;
    }
  }
}
