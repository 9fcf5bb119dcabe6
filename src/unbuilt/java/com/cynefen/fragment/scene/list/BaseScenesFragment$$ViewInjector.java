/*
 * Binds BaseScenesFragment's views after the RecyclerFragment bindings: four required views are
 * stored in the fragment's fields, and a click on one more view gets a listener built with the
 * target.
 */
package com.cynefen.fragment.scene.list;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynefen.fragment.RecyclerFragment$$ViewInjector;

public class BaseScenesFragment$$ViewInjector<T extends BaseScenesFragment> extends RecyclerFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);
        // findRequiredView throws when the view is missing; the quoted field names appear only in
        // that error message.
        target.noResultView = (View) finder.findRequiredView(source, 2131820718, "field 'noResultView'");
        target.scenesContainer = (View) finder.findRequiredView(source, 2131820975, "field 'scenesContainerLl'");
        target.filterContainer = (View) finder.findRequiredView(source, 2131820875, "field 'mFilterContainer'");
        target.filterTextView = (TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131821245, "field 'mFilterTextView'"), 2131821245,
                "field 'mFilterTextView'");
        ((View) finder.findRequiredView(source, 2131821244, "method 'cancelFilter'"))
                .setOnClickListener(new BaseScenesFragment$$ViewInjector$1(this, target));
    }

    @Override
    public void reset(T target) {
        // Nulling the four fields after the parent reset drops the fragment's references to views
        // that are no longer shown.
        super.reset(target);
        target.noResultView = null;
        target.scenesContainer = null;
        target.filterContainer = null;
        target.filterTextView = null;
    }
}
