package com.cynefen.activity.job;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds viewPager from the layout. ButterKnife.inject must run after setContentView. reset clears
 * the field again.
 */
public class JobDetailActivity$$ViewBinder<T extends JobDetailActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, 2131820750, "field 'mViewPager'");
        target.viewPager = finder.castView(view, 2131820750, "field 'mViewPager'");
        return unbinder;
    }
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends JobDetailActivity> implements Unbinder {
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

        protected void unbind(T target) {
            target.viewPager = null;
        }
    }
}
