/*
 * Base RecyclerView holder for post detail rows: bind(GroupPostData) comes from the
 * GroupDetailCallback interface, and each subclass must also supply release().
 */
package com.cynefen.adapter.holder.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.group.ui.GroupDetailView.GroupDetailCallback;

public abstract class GroupPostViewHolder extends RecyclerView.ViewHolder implements GroupDetailCallback<GroupPostData> {
    public GroupPostViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Every subclass of this class in these files implements it as an empty method.
     */
    public abstract void release();
}
