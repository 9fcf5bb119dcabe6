/*
 * Forwards a click on a list row to the favorite-job fragment's presenter, passing the string and
 * position captured when this listener was built.
 */
package com.cynefen.ui.fragment.job.apply;

import android.view.View;

class ApplyItemClickListener implements View.OnClickListener {

    final FavoriteJobFragment fragment;
    final String value;
    final int position;

    ApplyItemClickListener(FavoriteJobFragment fragment, String value, int position) {
        this.fragment = fragment;
        this.value = value;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        fragment.presenter.onItemClick(value, position);
    }
}
