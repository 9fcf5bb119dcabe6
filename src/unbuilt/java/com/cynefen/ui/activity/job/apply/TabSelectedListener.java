/*
 * Keeps the applied-jobs pager in step with its tabs: when a tab is selected, that tab's position
 * and true are passed to the pager's a method.
 */
package com.cynefen.ui.activity.job.apply;

import android.support.design.widget.TabLayout;

import com.cynefen.ui.widget.TabSelectedListenerAdapter;

class TabSelectedListener extends TabSelectedListenerAdapter {
  final AppliedJobsActivity activity;

  TabSelectedListener(AppliedJobsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
   activity.mViewPager.a(tab.getPosition(), true);
  }
}
