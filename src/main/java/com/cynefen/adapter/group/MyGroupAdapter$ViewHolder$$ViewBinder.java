/*
 * Binds the portrait ImageView and name TextView of a MyGroupAdapter.ViewHolder by id, and routes
 * taps on the ll_item_my_group view to the holder's onItemClick through a debouncing listener. The
 * returned unbinder keeps that clicked view so unbinding can both null the two fields and remove
 * the listener.
 */
package com.cynefen.adapter.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class MyGroupAdapter$ViewHolder$$ViewBinder<T extends MyGroupAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MyGroupViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.drawee_portrait, "field 'mPortraitDraweeView'");
    target.mPortraitDraweeView = finder.castView(view, R.id.drawee_portrait, "field 'mPortraitDraweeView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.tv_name, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.ll_item_my_group, "method 'onItemClick'");
    // Kept on the unbinder so clearViews can detach the listener later.
    unbinder.clickView = view;
    // Butter Knife's DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onItemClick();
      }
    });
    return unbinder;
  }

  protected MyGroupViewUnbinder<T> createUnbinder(T target) {
    return new MyGroupViewUnbinder<T>(target);
  }

  protected static class MyGroupViewUnbinder<T extends MyGroupAdapter.ViewHolder> implements Unbinder {
    private T target;

    View clickView;

    protected MyGroupViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Like every Unbinder here, it may be called only once; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mPortraitDraweeView = null;
      target.mTitleTextView = null;
      // Removing the listener also drops the anonymous listener's reference to target.
      clickView.setOnClickListener(null);
    }
  }
}
