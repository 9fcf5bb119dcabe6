/*
 * Click handler that opens the gallery for the post of the row a holder is bound to, starting at
 * image index 0 and passing the large image view.
 */
package com.cynefen.adapter.group;

import android.text.TextUtils;
import android.view.View;

import com.cynefen.mv_.model.dto.common.Image;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.group.GroupImageGalleryActivity;

import java.util.ArrayList;

class GroupBeAtImageClickListener implements View.OnClickListener {
    final GroupBeAtAdapter$ViewHolder holder;
    final GroupBeAtAdapter adapter;
    GroupBeAtImageClickListener(GroupBeAtAdapter$ViewHolder holder, GroupBeAtAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Rows whose post has an empty or null pid are ignored; the item is looked up at click
        // time, so a recycled holder opens the row it currently shows.
        if (!TextUtils.isEmpty(holder.adapter.items.get(holder.getLayoutPosition()).getPost().getPid())) {
            GroupImageGalleryActivity.launch((BaseActivity) holder.adapter.context,
                    holder.adapter.items.get(holder.position).getPost().getPid(),
                    (ArrayList<Image>) holder.adapter.items.get(holder.position).getImages(), 0, holder.mLargeImageView);
        }
    }
}
