/*
 * Binds the views of GroupPostActivity's layout to its fields and wires its comment button,
 * returning an unbinder that later undoes both. bind looks up six required views by id and casts
 * each into the matching field of the target. It then attaches a debouncing click listener to the
 * comment button that calls target.onComment(). The button is kept in the unbinder so that unbind
 * can detach that listener. unbind may run only once per bind: a second call throws because the
 * activity reference is already nulled.
 */
package com.cynefen.ui.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import carbon.widget.FrameLayout;

import com.cynefen.R;
import com.cynefen.ui.widget.Toolbar;

public class GroupPostActivity$$ViewBinder<T extends GroupPostActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the comment button can be stored in it as soon as it is
    // found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field or method description when the id is missing
    // from the layout, so a renamed id breaks binding at startup rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_fav, "field 'mFavorite'");
    target.mFavorite = finder.castView(view, R.id.iv_fav, "field 'mFavorite'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'mGroupName'");
    target.mGroupName = finder.castView(view, R.id.tv_group_name, "field 'mGroupName'");
    view = finder.findRequiredView(source, R.id.fl_group_name, "field 'mGroupNameContainer'");
    target.mGroupNameContainer = finder.castView(view, R.id.fl_group_name, "field 'mGroupNameContainer'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'mLike'");
    target.mLike = finder.castView(view, R.id.iv_like, "field 'mLike'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
    target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
    view = finder.findRequiredView(source, R.id.iab_comment, "method 'onComment'");
    unbinder.commentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment();
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook: a subclass binder can return its own ActivityUnbinder subclass that clears
   * extra fields in clearFields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends GroupPostActivity> implements Unbinder {
    private T activity;

    View commentButton;

    protected ActivityUnbinder(T target) {
      this.activity = target;
    }

    @Override
    public final void unbind() {
      // A null activity marks a finished unbind, so a repeated call fails instead of clearing the
      // fields twice.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(activity);
      activity = null;
    }

    protected void clearFields(T target) {
      target.mFavorite = null;
      target.mGroupName = null;
      target.mGroupNameContainer = null;
      target.mLike = null;
      target.mToolbar = null;
      target.mRvContent = null;
      // The comment button is not a field of the activity, so its listener is removed through the
      // reference kept at bind time.
      commentButton.setOnClickListener(null);
    }
  }
}
