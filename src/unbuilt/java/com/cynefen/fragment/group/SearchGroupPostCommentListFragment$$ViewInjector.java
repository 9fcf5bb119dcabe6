/*
 * Binds the result-count container of SearchGroupPostCommentListFragment after the base
 * RecyclerFragment views, and clears it on reset.
 */
package com.cynefen.fragment.group;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.cynefen.fragment.RecyclerFragment$$ViewInjector;

public class SearchGroupPostCommentListFragment$$ViewInjector<T extends SearchGroupPostCommentListFragment> extends RecyclerFragment$$ViewInjector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, 2131820917, "field 'resultCountContainer'");
        // Kept as a plain View with no cast; the fragment looks up the count text inside it.
        target.resultCountContainer = view;
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        // Nulled on reset, which is why the fragment checks this field for null before using it.
        target.resultCountContainer = null;
    }
}
