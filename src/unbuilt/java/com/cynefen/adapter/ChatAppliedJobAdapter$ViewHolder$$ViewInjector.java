/*
 * ButterKnife injector for ChatAppliedJobAdapter$ViewHolder: inject sets title to the view that
 * finder.castView returns as a TextView for the given resource id, and reset sets title back to
 * null.
 */
package com.cynefen.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChatAppliedJobAdapter$ViewHolder$$ViewInjector<T extends ChatAppliedJobAdapter$ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View)finder.a(source, 2131820667, "field 'title'");
        target.title = (TextView)finder.castView(view, 2131820667, "field 'title'");
    }

    @Override
    public void reset(T target) {
        // Clearing the field drops the holder's reference to the row's view.
        target.title = null;
    }
}
