/*
 * Row-wide tap handler. It passes the holder's position field to the search presenter's
 * onReplyClick, so the index sent is whatever the last bind stored.
 */
package com.cynefen.adapter;

import android.view.View;

class SearchGroupPostCommentListAdapter$ViewHolder$1 implements View.OnClickListener {
    final SearchGroupPostCommentListAdapter adapter;
    final SearchGroupPostCommentListAdapter$ViewHolder holder;

    SearchGroupPostCommentListAdapter$ViewHolder$1(SearchGroupPostCommentListAdapter$ViewHolder holder,SearchGroupPostCommentListAdapter adapter) {
        this.holder=holder;
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.searchPresenter.onReplyClick(holder.position);
    }
}
