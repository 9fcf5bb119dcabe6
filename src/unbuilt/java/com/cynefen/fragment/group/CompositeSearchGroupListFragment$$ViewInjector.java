/*
 * Extends the RecyclerFragment injector. super.inject binds the parent's fields before
 * resultCountContainer is added, and reset clears them in the same parent-first order.
 */
package com.cynefen.fragment.group;

import butterknife.ButterKnife.Finder;

import com.cynefen.R;

public class CompositeSearchGroupListFragment$$ViewInjector<T extends com.cynefen.fragment.group.CompositeSearchGroupListFragment>
        extends com.cynefen.fragment.RecyclerFragment$$ViewInjector<T> {
    @Override
    public void inject(Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        target.resultCountContainer = finder.a(source, R.id.rl_group_search_result_count, "field 'resultCountContainer'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.resultCountContainer = null;
    }
}
