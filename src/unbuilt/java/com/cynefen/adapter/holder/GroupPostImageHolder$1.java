package com.cynefen.adapter.holder;

import com.squareup.picasso.Callback;

class GroupPostImageHolder$1 implements Callback {
    final GroupPostImageHolder holder;
    final String url;

    GroupPostImageHolder$1(GroupPostImageHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void a() {
        // After a(), the image view is shown and a second load fills it, again with fromDisk true.
        holder.showImage();
        holder.loadImage(url, true, null);
    }

    @Override
    public void b() {
        // After b(), the retry button replaces the image view.
        holder.showRetry();
    }
}
