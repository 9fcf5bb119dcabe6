/*
 * Binds AllGroupsActivity's tab strip, pager, empty view and header view to the views with the
 * matching ids, and clears all four fields again in reset. The tab strip and pager are cast to
 * their own types, while the other two are kept as plain View.
 */
package com.cynefen.activity.group;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.cynefen.R;

public class AllGroupsActivity$$ViewInjector<T extends AllGroupsActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.tabs = (PagerSlidingTabStrip) finder.castView((View) finder.a(source, R.id.tabs, "field 'mTabs'"),
            R.id.tabs, "field 'mTabs'");
    target.viewPager = (ViewPager) finder.castView((View) finder.a(source, R.id.pager, "field 'mViewPager'"),
            R.id.pager, "field 'mViewPager'");
    // No castView step is needed here, since both fields are declared as View.
    target.emptyView = (View) finder.a(source, R.id.emptyView, "field 'mEmptyView'");
    target.headerView = (View) finder.a(source, R.id.headerView, "field 'mHeaderView'");
  }

  @Override
  public void reset(T target) {
    target.tabs = null;
    target.viewPager = null;
    target.emptyView = null;
    target.headerView = null;
  }
}
