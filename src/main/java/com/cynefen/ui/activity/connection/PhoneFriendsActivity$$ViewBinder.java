/*
 * Binds PhoneFriendsActivity's fragment container, hint text and swipe-refresh layout by resource
 * id, and returns an unbinder that nulls all three. For each field, bind asks the Finder for a
 * required view, checks it against the field type with castView, then casts and assigns it.
 * createUnbinder is protected so a subclass can supply a different unbinder. The unbinder keeps
 * the target until unbind, which clears the fields through unbindViews and then drops the target,
 * so a second call throws IllegalStateException.
 */
package com.cynefen.ui.activity.connection;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class PhoneFriendsActivity$$ViewBinder<T extends PhoneFriendsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PhoneFriendsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in any error the Finder raises for a missing or
    // wrongly typed view.
    view = finder.castView(finder.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'"), R.id.fragment_container, "field 'mFragmentContainer'");
    target.mFragmentContainer = (FrameLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_tip, "field 'mHintTextView'"), R.id.tv_tip, "field 'mHintTextView'");
    target.mHintTextView = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
    return unbinder;
  }

  protected PhoneFriendsUnbinder<T> createUnbinder(T target) {
    return new PhoneFriendsUnbinder<T>(target);
  }

  protected static class PhoneFriendsUnbinder<T extends PhoneFriendsActivity> implements Unbinder {
    private T target;

    protected PhoneFriendsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mFragmentContainer = null;
      target.mHintTextView = null;
      target.mSwipeRefreshLayout = null;
    }
  }
}
