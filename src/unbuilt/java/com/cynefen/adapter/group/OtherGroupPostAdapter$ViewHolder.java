/*
 * Holds the views of one post row in a RecyclerView list, binds them by id, and hands this holder
 * and the adapter to separate row and group-name listeners.
 */
package com.cynefen.adapter.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.R;

public class OtherGroupPostAdapter$ViewHolder extends RecyclerView.ViewHolder {

	final OtherGroupPostAdapter adapter;

	@Bind(R.id.tv_post_time)
	TextView mPostTimeTextView;

	@Bind(R.id.tv_group_name)
	TextView mGroupNameTextView;

	@Bind(R.id.tv_post_name)
	TextView mPostNameTextView;

	@Bind(R.id.tv_comment_count)
	TextView mCommentCountTextView;

	@Bind(R.id.tv_like_count)
	TextView mLikeCountTextView;


	/**
	 * The constructor leaves this field unset, so it starts at 0.
	 */
	int position;

	public OtherGroupPostAdapter$ViewHolder(OtherGroupPostAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		// Binding fills mGroupNameTextView, so this call has to come before its listener is set.
		ButterKnife.bind(this, itemView);
		itemView.setOnClickListener(new OtherGroupPostActionClickListener(this, adapter));
		mGroupNameTextView.setOnClickListener(new OtherGroupPostDetailClickListener(this, adapter));
	}
}
