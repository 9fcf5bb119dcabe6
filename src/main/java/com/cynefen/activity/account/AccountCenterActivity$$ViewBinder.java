package com.cynefen.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the account center's views by resource id and sends clicks on the empty container to
 * retry.
 */
public class AccountCenterActivity$$ViewBinder<T extends AccountCenterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.viewPager = finder.castView((View) finder.findRequiredView(source, 2131820705, "field 'mViewPager'"), 2131820705, "field 'mViewPager'");
    target.tabs = finder.castView((View) finder.findRequiredView(source, 2131820704, "field 'tabs'"), 2131820704, "field 'tabs'");
    view = finder.findRequiredView(source, 2131820706, "field 'emptyContainer' and method 'retry'");
    target.emptyContainer = finder.castView(view, 2131820706, "field 'emptyContainer'");
    // Debounced, so quick repeated taps do not queue several profile fetches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.retry();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AccountCenterActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * After reset the views are null again, and code that touches them would throw.
     */
    protected void unbind(T target) {
      target.viewPager = null;
      target.tabs = null;
      target.emptyContainer = null;
    }
  }
}
