/*
 * Binds the activity's view pager and tab strip fields from the layout by resource id and casts
 * each view to its field type. The reset method clears both fields again.
 */
package com.cynefen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.cynefen.widget.TabViewPager;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.a(source, 2131820750, "field 'mViewPager'");
    // The view found from source is passed back through the finder with the same id and
    // description before the cast.
    target.viewPager = (TabViewPager) finder.a(view, 2131820750, "field 'mViewPager'");
    view = (View) finder.a(source, 2131820704, "field 'mTabs'");
    target.tabs = (PagerSlidingTabStrip) finder.a(view, 2131820704, "field 'mTabs'");
  }

  @Override public void reset(T target) {
    target.viewPager = null;
    target.tabs = null;
  }
}
