/*
 * Fills the AccountCenterActivity's viewPager, tabs and emptyContainer fields from source through
 * finder, and hooks a click listener so that tapping the empty container calls retry.
 */
package com.cynefen.activity.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

public class AccountCenterActivity$$ViewInjector<T extends AccountCenterActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    target.viewPager = finder.a((View) finder.a(source, 2131820705, "field 'mViewPager'"), 2131820705, "field 'mViewPager'");
    target.tabs = finder.a((View) finder.a(source, 2131820704, "field 'tabs'"), 2131820704, "field 'tabs'");
    // The same view is stored as emptyContainer and also gets the click listener, so the empty
    // container itself acts as the retry button.
    view = finder.a(source, 2131820706, "field 'emptyContainer' and method 'retry'");
    target.emptyContainer = finder.a(view, 2131820706, "field 'emptyContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.retry();
      }
    });
  }

  /**
   * Clears all three fields that inject set.
   */
  @Override public void reset(T target) {
    target.viewPager = null;
    target.tabs = null;
    target.emptyContainer = null;
  }
}
