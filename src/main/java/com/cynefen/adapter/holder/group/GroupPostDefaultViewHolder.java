/*
 * Post-list row with nothing of its own beyond GroupPostListViewHolder: the constructor and bind
 * only pass everything to the superclass, so view lookups and binding happen there.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;

import com.cynefen.adapter.group.GroupPostAdapter;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.group.contract.GroupPostActionListener;
import com.cynefen.mv_.group.contract.GroupPostListView;

public class GroupPostDefaultViewHolder extends GroupPostListViewHolder {
    public GroupPostDefaultViewHolder(View itemView, GroupPostAdapter groupAdapter, GroupPostActionListener clickListener, GroupPostListView listView, String sourcePage) {
        super(itemView, groupAdapter, clickListener, listView, sourcePage);
    }

    /**
     * Present only to delegate; a default post row binds exactly as the parent class does.
     */
    @Override
    public void bind(GroupPost post) {
        super.bind(post);
    }
}
