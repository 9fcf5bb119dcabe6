/*
 * Shows up to three recommended post subjects in a row and forwards a tap on a slot to the
 * presenter with that post's pid. Each slot's text view and click listener are looked up the first
 * time an item with enough posts is bound, and are reused after that. The listeners read
 * recommendData at click time, so they always refer to the most recently bound item.
 */
package com.cynefen.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.dto.group.GroupPostData;
import com.cynefen.dto.group.GroupPostRecommendData;
import com.cynefen.mvp.presenter.group.GroupPostPresenter;

public class GroupPostRecommendHolder extends GroupPostViewHolder {
    /**
     * Holds the latest bound item; it is replaced on each setItem and read by the slot listeners.
     */
    GroupPostRecommendData recommendData;
    private TextView firstPostText;
    private TextView secondPostText;
    private TextView thirdPostText;
    GroupPostPresenter presenter;

    public GroupPostRecommendHolder(View itemView, final GroupPostPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
    }



    @Override
    public void setItem(GroupPostData item) {
        // The item must be a GroupPostRecommendData whose posts hold GroupPost objects, since each
        // element is cast to GroupPost.
        recommendData = (GroupPostRecommendData) item;
        // A null text view means the slot has not been set up yet. The first container is shown and
        // each listener attached only once per holder.
        if (recommendData.getPosts().size() >= 1) {
            if (firstPostText == null) {
                itemView.findViewById(R.id.first_post_container).setVisibility(View.VISIBLE);
                firstPostText = (TextView) itemView.findViewById(R.id.first_post).findViewById(R.id.more);
                View firstPostContainer = itemView.findViewById(R.id.first_post);
                firstPostContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Index 0 is resolved when the tap happens, so after a rebind the tap
                        // opens the new item's first post.
                        presenter.onTagClick(((GroupPost) recommendData.getPosts().get(0)).getPid());
                    }
                });
            }
            // Example: with two posts, the first and second slots are filled and the third is
            // hidden. The first slot shown for an earlier item stays visible with its old subject
            // when a later item has no posts.
            firstPostText.setText(((GroupPost) recommendData.getPosts().get(0)).getSubject());
        }
        if (recommendData.getPosts().size() >= 2) {
            // Unlike the first slot, the second and third containers are shown or hidden on every
            // bind, so their visibility matches the post count.
            itemView.findViewById(R.id.second_post_container).setVisibility(View.VISIBLE);
            if (secondPostText == null) {
                secondPostText = (TextView) itemView.findViewById(R.id.second_post).findViewById(R.id.more);
                View secondPostContainer = itemView.findViewById(R.id.second_post);
                secondPostContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        presenter.onTagClick(((GroupPost) recommendData.getPosts().get(1)).getPid());
                    }
                });
            }
            secondPostText.setText(((GroupPost) recommendData.getPosts().get(1)).getSubject());
        } else {
            // A hidden container keeps its text and listener, and both are reused if a later item
            // has enough posts.
            itemView.findViewById(R.id.second_post_container).setVisibility(View.GONE);
        }
        // The third slot follows the same pattern with index 2; with exactly two posts it is
        // hidden here.
        if (recommendData.getPosts().size() >= 3) {
            itemView.findViewById(R.id.third_post_container).setVisibility(View.VISIBLE);
            if (thirdPostText == null) {
                thirdPostText = (TextView) itemView.findViewById(R.id.third_post).findViewById(R.id.more);
                View thirdPostContainer = itemView.findViewById(R.id.third_post);
                thirdPostContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        presenter.onTagClick(((GroupPost) recommendData.getPosts().get(2)).getPid());
                    }
                });
            }
            thirdPostText.setText(((GroupPost) recommendData.getPosts().get(2)).getSubject());
        } else {
            itemView.findViewById(R.id.third_post_container).setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {

    }
}
