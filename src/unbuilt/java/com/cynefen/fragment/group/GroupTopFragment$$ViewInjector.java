/*
 * Binds and unbinds the GroupTopFragment's toolbar, menu indicator and top empty view, after the
 * parent RecyclerFragment binding has run. inject looks up each view as required and casts it to
 * the field's type. reset clears the same three fields, so the fragment keeps no reference to the
 * old layout.
 */
package com.cynefen.fragment.group;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class GroupTopFragment$$ViewInjector<T extends com.cynefen.fragment.group.GroupTopFragment> extends com.cynefen.fragment.RecyclerFragment$$ViewInjector<T> {
    @Override 
    public void inject(Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        target.toolbar = finder.castView((View) finder.findRequiredView(source, 2131820703, "field 'mToolbar'"), 2131820703, "field 'mToolbar'");
        target.menuIndicator = finder.castView((View) finder.findRequiredView(source, 2131820920, "field 'mMenuIndicator'"), 2131820920, "field 'mMenuIndicator'");
        // Stored as a plain View, so no cast is needed here.
        target.topEmptyView = (View) finder.findRequiredView(source, 2131820718, "field 'mEmptyView'");
    }

    @Override 
    public void reset(T target) {
        super.reset(target);
        target.toolbar = null;
        target.menuIndicator = null;
        target.topEmptyView = null;
    }
}
