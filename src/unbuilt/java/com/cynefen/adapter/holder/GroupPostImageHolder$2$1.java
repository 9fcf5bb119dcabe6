/*
 * Callback for a retry load. Its b() puts the retry button back; a() does nothing, so the image
 * view stays as the retry click left it.
 */
package com.cynefen.adapter.holder;

import com.squareup.picasso.Callback;

class GroupPostImageHolder$2$1 implements Callback {
    final GroupPostImageHolder$2 holder;

    GroupPostImageHolder$2$1(GroupPostImageHolder$2 holder) {
        this.holder = holder;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        holder.holder.showRetry();
    }
}
