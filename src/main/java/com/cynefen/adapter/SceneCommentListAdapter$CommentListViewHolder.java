/*
 * Holds the views of one scene-comment row and a single row-wide click listener made once per
 * holder. The adapter's bind step moves that listener to the current position, so a tap on the row
 * background sends the comment shown there to the adapter's card-click callback.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.ui.widget.CircleImageView;

/**
 * 评论列表ViewHolder
 */
class SceneCommentListAdapter$CommentListViewHolder extends RecyclerView.ViewHolder
{

    /**
     * The click listener reads this adapter's comment list and callback when tapped, not when
     * created.
     */
    final SceneCommentListAdapter adapter;
    TextView nameTextView;
    CircleImageView portraitImageView;
    TextView createdAtTextView;
    TextView contentTextView;
    SceneCommentListAdapter$OnToCommentClick commentClickListener;

    public SceneCommentListAdapter$CommentListViewHolder(SceneCommentListAdapter adapter,View itemView) {

        super(itemView);
        this.adapter=adapter;

        nameTextView = (TextView) itemView.findViewById(R.id.txtName);
        portraitImageView = (CircleImageView) itemView.findViewById(R.id.portraitImageView);
        createdAtTextView = (TextView) itemView.findViewById(R.id.createdAtTextView);
        contentTextView = (TextView) itemView.findViewById(R.id.contentTextView);
        commentClickListener=new SceneCommentListAdapter$OnToCommentClick(adapter);

        itemView.setOnClickListener(commentClickListener);
    }
}
