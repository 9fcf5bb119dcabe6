/*
 * Holds the views of one post row in a RecyclerView list, fills them by resource id through
 * ButterKnife, and attaches one click listener to the whole row and another to the group name.
 */
package com.cynefen.adapter.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.R;

public class MyGroupPostAdapter$ViewHolder extends RecyclerView.ViewHolder {

	final MyGroupPostAdapter adapter;

	@Bind(R.id.tv_post_time)
	TextView mPostTimeTextView;

	@Bind(R.id.tv_group_name)
	TextView mGroupNameTextView;

	@Bind(R.id.tv_post_name)
	TextView mPostNameTextView;

	@Bind(R.id.tv_unreadcomment_count)
	TextView mUnreadcommentCounTextView;

	@Bind(R.id.tv_comment_count)
	TextView mCommentCountTextView;

	@Bind(R.id.tv_like_count)
	TextView mLikeCountTextView;

	@Bind(R.id.ll_unread_count)
	LinearLayout mUnreadCountLinerlayout;

	/**
	 * The constructor never assigns this field, so it stays 0 until some other code sets it.
	 */
	int position;

	public MyGroupPostAdapter$ViewHolder(MyGroupPostAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		// Must run before the group-name listener is attached, because mGroupNameTextView stays
		// null until bind fills the annotated fields.
		ButterKnife.bind(this, itemView);
		itemView.setOnClickListener(new MyGroupPostActionClickListener(this, adapter));
		mGroupNameTextView.setOnClickListener(new MyGroupPostDetailClickListener(this, adapter));
	}
}
