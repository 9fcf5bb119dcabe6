/*
 * Declares the abstract base shared by the group post row holders: it wraps a row view, accepts
 * GroupPostData items, and requires a release method.
 */
package com.cynefen.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mvp.view.group.GroupPostView$ItemView;

public abstract class GroupPostViewHolder extends RecyclerView.ViewHolder implements GroupPostView$ItemView<GroupPostData> {


    public GroupPostViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void release();

}
