/*
 * Binds a recommendation item that shows up to three post titles, each in its own slot. A slot's
 * views and click listener are set up the first time a post for that slot arrives, and are then
 * reused on later binds. recommendData is replaced on every bind, so each listener reads the post
 * at its index from the latest data when clicked. The listener passes that post's pid to
 * GroupPostDetailView.openPost.
 */
package com.cynefen.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.adapter.holder.group.GroupPostViewHolder;
import com.cynefen.mv_.group.contract.GroupPostDetailView;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostRecommendData;

public class RecommendPostsHolder extends GroupPostViewHolder {

    private TextView postTitleView1;
    private TextView postTitleView2;
    private TextView postTitleView3;
    private GroupPostDetailView listener;
    private GroupPostRecommendData recommendData;

    public RecommendPostsHolder(View itemView, GroupPostDetailView listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void bind(GroupPostData postData) {
        // The cast expects the adapter to route only GroupPostRecommendData to this holder; any
        // other GroupPostData subtype throws ClassCastException here.
        recommendData = (GroupPostRecommendData) postData;
        if (recommendData.getPosts().size() >= 1) {
            // A non-null postTitleView1 marks that this slot's setup already ran. viewstub_post_1
            // is made visible before fl_post_1 is looked up, and the lookup relies on that order.
            if (postTitleView1 == null) {
                itemView.findViewById(R.id.viewstub_post_1).setVisibility(View.VISIBLE);
                postTitleView1 = (TextView) itemView.findViewById(R.id.fl_post_1).findViewById(R.id.tv_title);
                // The listener reads recommendData at click time, not the list from this bind, so
                // after a rebind it opens the new first post.
                itemView.findViewById(R.id.fl_post_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.openPost(recommendData.getPosts().get(0).getPid());
                    }
                });
            }
            postTitleView1.setText(recommendData.getPosts().get(0).getSubject());
        }
        if (recommendData.getPosts().size() >= 2) {
            if (postTitleView2 == null) {
                itemView.findViewById(R.id.viewstub_post_2).setVisibility(View.VISIBLE);
                postTitleView2 = (TextView) itemView.findViewById(R.id.fl_post_2).findViewById(R.id.tv_title);
                itemView.findViewById(R.id.fl_post_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.openPost(recommendData.getPosts().get(1).getPid());
                    }
                });
            }
            // Slots 2 and 3 are made visible again here because an earlier bind with fewer posts
            // may have hidden them. Example: binding 3 posts and then 2 hides slot 3 and retitles
            // slots 1 and 2.
            itemView.findViewById(R.id.fl_post_2).setVisibility(View.VISIBLE);
            postTitleView2.setText(recommendData.getPosts().get(1).getSubject());
        } else if (postTitleView2 != null) {
            itemView.findViewById(R.id.fl_post_2).setVisibility(View.GONE);
        }
        if (recommendData.getPosts().size() >= 3) {
            if (postTitleView3 == null) {
                itemView.findViewById(R.id.viewstub_post_3).setVisibility(View.VISIBLE);
                postTitleView3 = (TextView) itemView.findViewById(R.id.fl_post_3).findViewById(R.id.tv_title);
                itemView.findViewById(R.id.fl_post_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.openPost(recommendData.getPosts().get(2).getPid());
                    }
                });
            }
            itemView.findViewById(R.id.fl_post_3).setVisibility(View.VISIBLE);
            postTitleView3.setText(recommendData.getPosts().get(2).getSubject());
        } else if (postTitleView3 != null) {
            itemView.findViewById(R.id.fl_post_3).setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        // Nothing to release.
    }
}
