/*
 * Sends a debounced click on the favorite icon to onFavoriteClick, which asks the presenter to
 * toggle; the icon is recolored later through showFavorited or showUnfavorited.
 */
package com.cynefen.ui.activity.internship;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FavoriteClickListener extends DebouncingOnClickListener {

    final InternshipActivity$$ViewBinder binder;
    final InternshipActivity activity;

    FavoriteClickListener(InternshipActivity$$ViewBinder binder, InternshipActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onFavoriteClick();
    }

}
