/*
 * Post row with no extra views beyond those the GroupPostListViewHolder base handles.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;

import com.cynefen.adapter.group.GroupPostAdapter;
import com.cynefen.mv_.group.view.GroupPostActionListener;
import com.cynefen.mv_.group.view.GroupPostListView;
import com.cynefen.mv_.model.dto.group.GroupPost;

public class GroupPostSimpleViewHolder extends GroupPostListViewHolder {

    public GroupPostSimpleViewHolder(View itemView, GroupPostAdapter adapter, GroupPostActionListener clickListener,
                                     GroupPostListView longClickListener, String imageTag) {
        super(itemView, adapter, clickListener, longClickListener, imageTag);
    }

    /**
     * This override adds nothing and only delegates to the base binding.
     */
    @Override
    public void bindPost(GroupPost post) {
        super.bindPost(post);
    }

}
