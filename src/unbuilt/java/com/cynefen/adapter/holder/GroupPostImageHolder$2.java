/*
 * On a retry click, shows the image view and reloads the same url with fromDisk false. It attaches
 * a callback that shows the retry button again from b().
 */
package com.cynefen.adapter.holder;

import android.view.View;

class GroupPostImageHolder$2 implements View.OnClickListener {
    final GroupPostImageHolder holder;
    final String url;

    GroupPostImageHolder$2(GroupPostImageHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        holder.showImage();
        holder.loadImage(url, false, new GroupPostImageHolder$2$1(this));
    }
}
