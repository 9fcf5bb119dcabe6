/*
 * Click listener for one cell of a comment's image grid; it opens the gallery for the comment's
 * post, starting at this cell's image.
 */
package com.cynefen.adapter;

import android.view.View;

import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.group.GroupImageGalleryActivity;

import java.util.ArrayList;

class GroupBeAtAdapter$ViewHolder$3 implements View.OnClickListener {

    final GroupBeAtAdapter$ViewHolder holder;
    final GroupBeAtAdapter adapter;
    /**
     * Child index fixed when the holder is created; child i maps to image i because bind loads
     * image i into child i.
     */
    final int index;

    GroupBeAtAdapter$ViewHolder$3(GroupBeAtAdapter$ViewHolder holder, GroupBeAtAdapter adapter, int i) {
        this.holder = holder;
        this.adapter = adapter;
        index = i;
    }

    @Override
    public void onClick(View v) {
        GroupImageGalleryActivity.launch((BaseActivity) holder.adapter.context, holder.adapter.comments.get(holder.position).getPost().getPid(), (ArrayList) holder.adapter.comments.get(holder.position).getImages(), index, holder.largeImageView);
    }
}
