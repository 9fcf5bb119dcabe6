/*
 * Click listener for the single large image of a comment row; it opens the gallery for that
 * comment's post at image index 0 and passes the large image view along.
 */
package com.cynefen.adapter;

import android.view.View;

import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.group.GroupImageGalleryActivity;

import java.util.ArrayList;

class GroupBeAtAdapter$ViewHolder$2 implements View.OnClickListener {

    final GroupBeAtAdapter$ViewHolder holder;
    final GroupBeAtAdapter adapter;

    GroupBeAtAdapter$ViewHolder$2(GroupBeAtAdapter$ViewHolder holder, GroupBeAtAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Uses the position stored by onBindViewHolder; the comment's images list must be an
        // ArrayList or the cast fails.
        GroupImageGalleryActivity.launch((BaseActivity) holder.adapter.context, holder.adapter.comments.get(holder.position).getPost().getPid(), (ArrayList) holder.adapter.comments.get(holder.position).getImages(), 0, holder.largeImageView);
    }
}
