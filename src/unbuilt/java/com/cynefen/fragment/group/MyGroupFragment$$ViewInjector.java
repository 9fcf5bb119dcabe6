/*
 * Binds MyGroupFragment's parent view after the RecyclerFragment bindings run, and clears it on
 * reset so the fragment keeps no reference to the old layout.
 */
package com.cynefen.fragment.group;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class MyGroupFragment$$ViewInjector<T extends com.cynefen.fragment.group.MyGroupFragment> extends com.cynefen.fragment.RecyclerFragment$$ViewInjector<T> {
    @Override 
    public void inject(Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        target.parentView = (View) finder.findRequiredView(source, 2131820974, "field 'mParentView'");
    }

    @Override 
    public void reset(T target) {
        super.reset(target);
        target.parentView = null;
    }
}
