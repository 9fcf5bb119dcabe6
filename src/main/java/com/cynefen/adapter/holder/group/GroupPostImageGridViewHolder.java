/*
 * Post-list row that shows a post's images in a fixed GridLayout of ImageViews, on top of whatever
 * GroupPostListViewHolder binds. Click listeners are wired once per grid cell in the constructor,
 * and bind then shows or hides cells to match the post's image count and requests the thumbnails.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupPostAdapter;
import com.cynefen.image.ImageUrls;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.group.contract.GroupPostActionListener;
import com.cynefen.mv_.group.contract.GroupPostListView;

public class GroupPostImageGridViewHolder extends GroupPostListViewHolder {
    public GridLayout imageGrid;

    public GroupPostImageGridViewHolder(View itemView, GroupPostAdapter groupAdapter, GroupPostActionListener clickListener, GroupPostListView listView, String sourcePage) {
        super(itemView, groupAdapter, clickListener, listView, sourcePage);
        imageGrid = (GridLayout) itemView.findViewById(R.id.gl_images);
        for (int j = 0; j < imageGrid.getChildCount(); j++) {
            // The cell position is captured per listener so a tap reports which image was pressed;
            // post is read at tap time, so it refers to the last bound post.
            final int index = j;
            final ImageView image = (ImageView) imageGrid.getChildAt(index);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupPostImageGridViewHolder.this.clickListener.onPostActionClick(post, index, image);
                }
            });
        }
    }

    @Override
    public void bind(GroupPost post) {
        super.bind(post);
        imageGrid.setVisibility(View.VISIBLE);
        // Cells past the image count are hidden: with nine cells and four images, cells 0 to 3
        // show and 4 to 8 are gone; images beyond the number of cells are not shown at all.
        for (int i = 0; i < imageGrid.getChildCount(); i++) {
            ImageView iv = (ImageView) imageGrid.getChildAt(i);
            if (i >= post.getImages().size()) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.VISIBLE);
                // Thumbnails are requested only while groupAdapter.isEnabled() returns false;
                // otherwise a visible cell keeps whatever drawable it already holds.
                if (!groupAdapter.isEnabled()) {
                    ImageLoader.loadPath(ImageUrls.resolveImageUrl(post.getImages().get(i).getThumbNailForListGrid())).tag(imageTag).error(R.drawable.pic_loading_fail).placeholder(R.drawable.pic_loading).into(iv);
                }
            }
        }
    }
}
