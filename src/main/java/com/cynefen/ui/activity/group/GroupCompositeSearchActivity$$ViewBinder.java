/*
 * Connects four view fields of the search activity to views found by id in the given source, and
 * returns an unbinder that sets those same fields back to null. The unbinder keeps the target only
 * until its first unbind, so binding and unbinding happen at most once per returned object.
 */
package com.cynefen.ui.activity.group;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class GroupCompositeSearchActivity$$ViewBinder<T extends GroupCompositeSearchActivity> implements ViewBinder<T> {

    /**
     * The unbinder is created first and only returned after all four lookups succeed; a lookup
     * that fails stops the method before any unbinder is returned.
     */
    public Unbinder bind(Finder finder, T activity, Object source) {
        ActivityUnbinder<T> unbinder = createUnbinder(activity);
        // The quoted text names the field in the error that the required lookup raises when no
        // view with this id exists in the layout.
        activity.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
        activity.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        activity.mSearchView = finder.castView((View) finder.findRequiredView(source, R.id.searchView, "field 'mSearchView'"), R.id.searchView, "field 'mSearchView'");
        activity.mTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
        return unbinder;
    }

    /**
     * Kept separate and protected so that a binder for a subclass can return an unbinder that
     * clears further fields.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<>(target);
    }

    protected static class ActivityUnbinder<T extends GroupCompositeSearchActivity> implements Unbinder {
        private T target;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        /**
         * A null target marks the bindings as already cleared, so a second call throws instead of
         * clearing again.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                this.clearFields(this.target);
                // Dropping the reference after clearing lets the activity be collected and makes
                // any later unbind call detectable.
                this.target = null;
            }
        }

        /**
         * Clears exactly the four fields that bind assigned.
         */
        protected void clearFields(T target) {
            target.mViewPager = null;
            target.toolbar = null;
            target.mSearchView = null;
            target.mTabLayout = null;

        }
    }
}
