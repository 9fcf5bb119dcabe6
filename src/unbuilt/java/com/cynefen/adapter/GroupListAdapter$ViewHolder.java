/*
 * Holds the views of one group row, each looked up by id once in the constructor, and attaches a
 * row click listener that reads position only when clicked.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.R;

class GroupListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public TextView nameTextView;
    public TextView memberCountTextView;
    public TextView topicCountTextView;
    public ImageView logoView;
    public TextView joinButton;
    /**
     * Set by GroupListAdapter.onBindViewHolder before the row is filled, so clicks report the last
     * bound position.
     */
    int position;
    final GroupListAdapter adapter;

    public GroupListAdapter$ViewHolder(GroupListAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameTextView = (TextView) itemView.findViewById(R.id.tv_name);
        memberCountTextView = (TextView) itemView.findViewById(R.id.tv_member_count);
        topicCountTextView = (TextView) itemView.findViewById(R.id.tv_topic_count);
        logoView = (ImageView) itemView.findViewById(R.id.iv_portrait);
        itemView.setOnClickListener(new GroupListAdapter$ViewHolder$1(this, adapter));
        joinButton = (TextView) itemView.findViewById(R.id.btn_join);
    }
}
