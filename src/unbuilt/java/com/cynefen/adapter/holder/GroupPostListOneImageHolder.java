/*
 * A post list row with a single image, shown from the first image's list thumbnail. A tap reports
 * index 0 through the item presenter.
 */
package com.cynefen.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.adapter.GroupPostListAdapter;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.mvp.presenter.group.FavoriteGroupPostPresenter;
import com.cynefen.mvp.presenter.group.GroupPostListItemPresenter;

public class GroupPostListOneImageHolder extends GroupPostListViewHolder {
    public ImageView imageView;

    public GroupPostListOneImageHolder(View itemView, GroupPostListAdapter adapter, GroupPostListItemPresenter itemPresenter, FavoriteGroupPostPresenter favoritePresenter,
                                       String imageTag) {
        super(itemView, adapter, itemPresenter, favoritePresenter, imageTag);
        imageView = (ImageView) itemView.findViewById(R.id.imageview_group_post_image);
        imageView.setOnClickListener(new GroupPostListOneImageHolder$1(this));
    }

    @Override
    public void bind(GroupPost post) {
        super.bind(post);
        // Requires at least one image, since get(0) throws IndexOutOfBoundsException on an empty
        // list. The url is resolved even when the adapter is flagged, but it is loaded only when
        // the adapter is not flagged.
        String imageUrl = ImagePathHelper.resolveImagePath(post.getImages().get(0).getThumbNailForList());
        if (!adapter.isFlagged()) {
            PicassoImageHelper.loadUrl(imageUrl)
                    .a(imageTag)
                    .b(R.drawable.ic_broken_image)
                    .a(R.drawable.ic_images)
                    .a(imageView);
        }
    }
}
