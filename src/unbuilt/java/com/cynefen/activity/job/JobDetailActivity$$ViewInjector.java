/*
 * Binds the pager view from the layout into the activity's viewPager field when ButterKnife
 * injects this activity. reset clears that field again.
 */
package com.cynefen.activity.job;

import android.view.View;

import butterknife.ButterKnife;

public class JobDetailActivity$$ViewInjector<T extends JobDetailActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.a(source, 2131820750, "field 'mViewPager'");
        target.viewPager = finder.a(view, 2131820750, "field 'mViewPager'");
    }
    @Override public void reset(T target) {
        target.viewPager = null;
    }
}
