package com.cynefen.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the holder's title field. unbind clears it so the holder stops referencing the view.
 */
public class ChatAppliedJobAdapter$ViewHolder$$ViewBinder<T extends ChatAppliedJobAdapter$ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, 2131820667, "field 'title'");
        target.title = (TextView)finder.castView(view, 2131820667, "field 'title'");
        return new Unbinder() {
            @Override
            public void unbind() {
                target.title = null;
            }
        };
    }
}
