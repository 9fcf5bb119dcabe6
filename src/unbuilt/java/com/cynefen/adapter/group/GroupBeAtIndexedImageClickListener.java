/*
 * Click handler for one image cell of a row: opens the gallery for the row's post at the image
 * index fixed when the listener was built.
 */
package com.cynefen.adapter.group;

import android.view.View;

import com.cynefen.mv_.model.dto.common.Image;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.group.GroupImageGalleryActivity;

import java.util.ArrayList;

class GroupBeAtIndexedImageClickListener implements View.OnClickListener {
    final GroupBeAtAdapter$ViewHolder holder;
    final GroupBeAtAdapter adapter;
    /**
     * Gallery start index, fixed per listener, so each grid cell needs its own instance; unlike
     * the row-level image listener, no pid check runs before launching.
     */
    final int position;
    GroupBeAtIndexedImageClickListener(GroupBeAtAdapter$ViewHolder holder, GroupBeAtAdapter adapter,int position) {
        this.holder = holder;
        this.adapter = adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        GroupImageGalleryActivity.launch((BaseActivity) holder.adapter.context,
                holder.adapter.items.get(holder.position).getPost().getPid(),
                (ArrayList<Image>) holder.adapter.items.get(holder.position).getImages(), position, holder.mLargeImageView);
    }
}
