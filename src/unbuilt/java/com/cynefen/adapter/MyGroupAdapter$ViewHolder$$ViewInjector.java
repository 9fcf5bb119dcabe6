/*
 * Binds the three views of a MyGroupAdapter.ViewHolder from its item view and wires its click. For
 * each view, finder.a looks it up by resource id and castView stores it in the holder field. The
 * item container also gets a listener that calls handleItemClick. reset clears the same three
 * fields.
 */
package com.cynefen.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

public class MyGroupAdapter$ViewHolder$$ViewInjector<T extends MyGroupAdapter.ViewHolder> implements Injector<T> {

    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.a(source, 2131820871, "field 'mTitleTextView'");
    target.titleView = finder.castView(view, 2131820871, "field 'mTitleTextView'");
        view = (View) finder.a(source, 2131821129, "field 'mPortraitDraweeView'");
    target.portraitView = finder.castView(view, 2131821129, "field 'mPortraitDraweeView'");
        view = (View) finder.a(source, 2131821128, "field 'mMyGroupItemContainer' and method 'onItemClick'");
    target.itemContainer = finder.castView(view, 2131821128, "field 'mMyGroupItemContainer'");
        // A DebouncingOnClickListener keeps a quick burst of taps from calling handleItemClick
        // more than once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view) {
                        target.handleItemClick();
                        }
                    });
    }
    /**
     * reset undoes inject by nulling each field that inject set.
     */
    @Override public void reset(T target) {
        target.titleView = null;
    target.portraitView = null;
    target.itemContainer = null;
    }
    }
