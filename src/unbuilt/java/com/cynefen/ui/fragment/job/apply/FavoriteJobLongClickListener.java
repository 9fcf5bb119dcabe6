/*
 * Turns a long press on a favorite job into the fragment's action dialog, passing the job id and
 * row position in the order showLongClickDialog expects.
 */
package com.cynefen.ui.fragment.job.apply;

import com.cynefen.adapter.job.FavoriteJobCallback;

class FavoriteJobLongClickListener implements FavoriteJobCallback {

    final FavoriteJobFragment fragment;

    FavoriteJobLongClickListener(FavoriteJobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFavoriteJobSelect(int position, String id) {
        fragment.showLongClickDialog(id, position);
    }
}
