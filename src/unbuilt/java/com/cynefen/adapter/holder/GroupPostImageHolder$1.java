package com.cynefen.adapter.holder;

import com.squareup.picasso.Callback;

class GroupPostImageHolder$1 implements Callback {
    final GroupPostImageHolder holder;
    final String url;
    final int token;

    GroupPostImageHolder$1(GroupPostImageHolder holder, String url, int token) {
        this.holder = holder;
        this.url = url;
        this.token = token;
    }

    @Override
    public void a() {
        // After a(), the image view is shown and a second load fills it, again with fromDisk true,
        // unless the holder has been bound again since.
        if (token != holder.bindToken) {
            return;
        }
        holder.showImage();
        holder.loadImage(url, true, null);
    }

    @Override
    public void b() {
        // After b(), the retry button replaces the image view, unless the holder has been bound
        // again since.
        if (token != holder.bindToken) {
            return;
        }
        holder.showRetry();
    }
}
