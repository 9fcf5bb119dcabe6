/*
 * A post list row that shows as many images as the post has, up to the number of child views in
 * the grid, on top of the shared list row binding. The constructor wires each cell once with its
 * index; bind shows one cell per image and hides the rest.
 */
package com.cynefen.adapter.holder;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.adapter.GroupPostListAdapter;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.mvp.presenter.group.FavoriteGroupPostPresenter;
import com.cynefen.mvp.presenter.group.GroupPostListItemPresenter;

public class GroupPostListMultiImageHolder extends GroupPostListViewHolder {
    public GridLayout imageGrid;

    public GroupPostListMultiImageHolder(View itemView, GroupPostListAdapter adapter, GroupPostListItemPresenter itemPresenter, FavoriteGroupPostPresenter favoritePresenter,
                                         String imageTag) {
        super(itemView, adapter, itemPresenter, favoritePresenter, imageTag);
        imageGrid = (GridLayout) itemView.findViewById(R.id.grid_group_post_image);
        // Assumes every grid child is an ImageView; the cast fails otherwise.
        for (int i = 0; i < imageGrid.getChildCount(); i++) {
            final ImageView imageView = (ImageView) imageGrid.getChildAt(i);
            imageView.setOnClickListener(new GroupPostListMultiImageHolder$1(this, i, imageView));
        }
    }

    @Override
    public void bind(GroupPost post) {
        super.bind(post);
        imageGrid.setVisibility(View.VISIBLE);
        for (int i = 0; i < imageGrid.getChildCount(); i++) {
            ImageView imageView = (ImageView) imageGrid.getChildAt(i);
            // Cells past the image count are hidden. For example, 2 images in a 9-cell grid show
            // only cells 0 and 1.
            if (i >= post.getImages().size()) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                // When the adapter is flagged, no image load is started for the visible cells.
                if (!adapter.isFlagged()) {
                    PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(post.getImages().get(i).getThumbNailForListGrid()))
                            .a(imageTag)
                            .b(R.drawable.ic_broken_image)
                            .a(R.drawable.ic_images)
                            .a(imageView);
                }
            }
        }
    }
}
