/*
 * Tap handler for the group name view. It passes the holder's last bound position to the search
 * presenter's onLikeClick.
 */
package com.cynefen.adapter;

import android.view.View;

class SearchGroupPostCommentListAdapter$ViewHolder$2 implements View.OnClickListener {
    final SearchGroupPostCommentListAdapter adapter;

    final SearchGroupPostCommentListAdapter$ViewHolder holder;

    SearchGroupPostCommentListAdapter$ViewHolder$2(SearchGroupPostCommentListAdapter$ViewHolder holder,SearchGroupPostCommentListAdapter adapter) {
        this.holder=holder;
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.searchPresenter.onLikeClick(holder.position);
    }
}
