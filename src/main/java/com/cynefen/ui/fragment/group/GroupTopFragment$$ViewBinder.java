/*
 * Connects GroupTopFragment's four view fields to the views in its inflated layout, and later
 * clears them. bind first builds the unbinder through createUnbinder, then looks up each id in the
 * source view. The returned GroupTopUnbinder keeps the fragment until unbind sets those same four
 * fields to null. createUnbinder is the hook a subclass overrides to return its own unbinder type.
 */
package com.cynefen.ui.fragment.group;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class GroupTopFragment$$ViewBinder<T extends GroupTopFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        GroupTopFragment$$ViewBinder.GroupTopUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws if the id is absent, and castView converts the found view to the
        // field's declared type. mToolbar skips the cast because its field is a plain View.
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
        target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
        target.mToolbar = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mMenuIndicator = finder.castView(finder.findRequiredView(source, R.id.menu_indicator, "field 'mMenuIndicator'"), R.id.menu_indicator, "field 'mMenuIndicator'");
        return unbinder;
    }

    protected GroupTopFragment$$ViewBinder.GroupTopUnbinder<T> createUnbinder(T target) {
        return new GroupTopFragment$$ViewBinder.GroupTopUnbinder<T>(target);
    }

    protected static class GroupTopUnbinder<T extends GroupTopFragment> implements Unbinder {
        private T target;

        protected GroupTopUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call finds target already null and throws, so each binding can be
            // released only once.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews((T) this.target);
                this.target = null;
            }
        }

        /**
         * Clears the same four fields that bind assigned, so the fragment no longer refers to the
         * destroyed layout.
         */
        protected void unbindViews(T target) {
            target.mViewPager = null;
            target.mTabLayout = null;
            target.mToolbar = null;
            target.mMenuIndicator = null;
        }
    }
}
