/*
 * Passes a tap on the post image to the part click listener, together with the Image object
 * captured at bind time rather than read again at click time.
 */
package com.cynefen.adapter.holder;

import android.view.View;

import com.cynefen.dto.group.GroupPostImageData;

class GroupPostImageHolder$3 implements View.OnClickListener {
    final GroupPostImageHolder holder;
    final GroupPostImageData imageData;

    GroupPostImageHolder$3(GroupPostImageHolder holder, GroupPostImageData imageData) {
        this.holder = holder;
        this.imageData = imageData;
    }

    @Override
    public void onClick(View v) {
        holder.partClickListener.onImagePartClick(holder.imageView, imageData.data);
    }
}
