/*
 * Post row with a grid of image cells. The constructor gives each grid child a click listener
 * carrying that child's index. bindPost shows one cell per image of the post, hides the rest, and
 * loads thumbnails unless the adapter reports the list as expanded.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupPostAdapter;
import com.cynefen.common.dialog.PicassoLoader;
import com.cynefen.common.url.UrlUtils;
import com.cynefen.mv_.group.view.GroupPostActionListener;
import com.cynefen.mv_.group.view.GroupPostListView;
import com.cynefen.mv_.model.dto.group.GroupPost;

public class GroupPostImagesViewHolder extends GroupPostListViewHolder {

    public GridLayout imageGrid;

    public GroupPostImagesViewHolder(View itemView, GroupPostAdapter adapter, GroupPostActionListener clickListener,
                                     GroupPostListView longClickListener, String imageTag) {
        super(itemView, adapter, clickListener, longClickListener, imageTag);
        imageGrid = (GridLayout) itemView.findViewById(R.id.gl_images);
        // Every child of the grid must be an ImageView, or this cast throws.
        for (int i = 0; i < imageGrid.getChildCount(); i++) {
            ImageView view = (ImageView) imageGrid.getChildAt(i);
            view.setOnClickListener(new ImageClickListener(this, i, view));
        }
    }

    @Override
    public void bindPost(GroupPost post) {
        super.bindPost(post);
        imageGrid.setVisibility(View.VISIBLE);
        for (int i = 0; i < imageGrid.getChildCount(); i++) {
            ImageView view = (ImageView) imageGrid.getChildAt(i);
            // Example: with a grid of nine cells and a post with three images, cells 0 to 2 are
            // shown and cells 3 to 8 hidden; images beyond the cell count are never shown.
            if (i >= post.getImages().size()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                // When the adapter is expanded no load starts, so visible cells keep whatever they
                // last displayed.
                if (!adapter.isExpanded()) {
                    PicassoLoader.load(UrlUtils.resolveCvUrl(post.getImages().get(i).getThumbNailForListGrid()))
                            .tag(imageTag)
                            .loadError(R.drawable.pic_loading_fail)
                            .loadResource(R.drawable.pic_loading)
                            .into(view);
                }
            }
        }
    }
}
