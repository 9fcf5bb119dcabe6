/*
 * Binds three views, found by resource id through the finder, to fields of the target activity in
 * inject, and sets the same three fields back to null in reset.
 */
package com.cynefen.activity.job;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class JobCenterActivity$$ViewInjector<T extends JobCenterActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    // Each field passes the same id and field label to both finder calls; the labels name fields
    // that differ from the target fields assigned.
    target.toolbar8 =  finder.a((View) finder.a(source, 2131820703, "field \'toolbar\'"), 2131820703, "field \'toolbar\'");
    target.viewPager =  finder.a((View) finder.a(source, 2131820705, "field \'mViewPager\'"), 2131820705, "field \'mViewPager\'");
    target.tabStrip =  finder.a((View) finder.a(source, 2131820704, "field \'tabs\'"), 2131820704, "field \'tabs\'");
  }

  @Override public void reset(T target) {
    // Clears only the fields inject assigns.
    target.toolbar8 = null;
    target.viewPager = null;
    target.tabStrip = null;
  }
}
