/*
 * Binds NearbyPeopleActivity's hint text and swipe-refresh layout by resource id and returns an
 * unbinder that nulls both. Each view is fetched as required and then cast through the Finder to
 * its field type before it is assigned. Creating the unbinder goes through createUnbinder, so a
 * subclass can supply its own. unbind clears the fields through unbindViews and then drops its
 * target, so calling it twice throws.
 */
package com.cynefen.ui.activity.connection;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class NearbyPeopleActivity$$ViewBinder<T extends NearbyPeopleActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    NearbyPeopleUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_tip, "field 'mHintTextView'"), R.id.tv_tip, "field 'mHintTextView'");
    target.mHintTextView = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
    return unbinder;
  }

  protected NearbyPeopleUnbinder<T> createUnbinder(T target) {
    return new NearbyPeopleUnbinder<T>(target);
  }

  protected static class NearbyPeopleUnbinder<T extends NearbyPeopleActivity> implements Unbinder {
    private T target;

    protected NearbyPeopleUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      target = null;
    }

    /**
     * Nulls exactly the two fields that bind sets; a new binding needs a matching line here.
     */
    protected void unbindViews(T target) {
      target.mHintTextView = null;
      target.mSwipeRefreshLayout = null;
    }
  }
}
