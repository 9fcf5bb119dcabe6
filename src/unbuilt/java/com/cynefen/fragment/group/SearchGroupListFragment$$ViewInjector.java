/*
 * Binds the search box of SearchGroupListFragment on top of the views that RecyclerFragment's
 * injector binds, and clears it again on reset.
 */
package com.cynefen.fragment.group;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.cynefen.fragment.RecyclerFragment$$ViewInjector;

public class SearchGroupListFragment$$ViewInjector<T extends SearchGroupListFragment> extends RecyclerFragment$$ViewInjector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        super.inject(finder, target, source);
        View view;
        // findRequiredView fails with an error naming this field if the layout lacks the view, and
        // castView then checks that it is an EditText.
        view = (View) finder.findRequiredView(source, 2131821042, "field 'mSearchGroupEditText'");
        target.mSearchGroupEditText = (EditText) finder.castView(view, 2131821042, "field 'mSearchGroupEditText'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        // Superclass fields are reset first, then the search box reference is dropped.
        target.mSearchGroupEditText = null;
    }
}
