/*
 * Base for RecyclerView holders of group post data. bindData comes from GroupBeAtRefreshListener,
 * and every concrete subclass must also supply recycle.
 */
package com.cynefen.adapter.holder.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.view.list.GroupBeAtRefreshListener;

public abstract class GroupPostDataViewHolder extends RecyclerView.ViewHolder implements GroupBeAtRefreshListener<GroupPostData> {

    public GroupPostDataViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void recycle();
}
