/*
 * Connects the tab strip and pager views from the inflated layout to the activity's fields, and
 * clears them again on unbind. findRequiredView fails with the given field description when an id
 * is absent, and castView converts the found view to the field's type.
 */
package com.cynefen.ui.activity.job.apply;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

@SuppressWarnings("unchecked")
public class RecommendJobsActivity$$ViewBinder<T extends RecommendJobsActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the activity's references to the views once they are no longer
    // bound.
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
