/*
 * Post-list row showing a single image thumbnail beneath what GroupPostListViewHolder binds;
 * tapping the image reports index 0 and the image view through the post action listener.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupPostAdapter;
import com.cynefen.image.ImageUrls;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.group.contract.GroupPostActionListener;
import com.cynefen.mv_.group.contract.GroupPostListView;

public class GroupPostSingleImageViewHolder extends GroupPostListViewHolder {
    public ImageView imageView;

    public GroupPostSingleImageViewHolder(View itemView, GroupPostAdapter groupAdapter, GroupPostActionListener clickListener, GroupPostListView listView, String sourcePage) {
        super(itemView, groupAdapter, clickListener, listView, sourcePage);
        imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupPostSingleImageViewHolder.this.clickListener.onPostActionClick(post, 0, imageView);
            }
        });
    }

    @Override
    public void bind(GroupPost post) {
        super.bind(post);
        // get(0) requires at least one image: a post with an empty image list throws
        // IndexOutOfBoundsException here.
        String imageUrl = ImageUrls.resolveImageUrl(post.getImages().get(0).getThumbNailForList());
        // The thumbnail is requested only when groupAdapter.isEnabled() returns false; the request
        // is tagged with imageTag and uses placeholder and error drawables for loading and
        // failure.
        if (!groupAdapter.isEnabled()) {
            ImageLoader.loadPath(imageUrl).tag(imageTag).error(R.drawable.pic_loading_fail).placeholder(R.drawable.pic_loading).into(imageView);
        }
    }
}
