/*
 * Post row with one large image. The base class binds the shared post views, then the first
 * image's list thumbnail is loaded into the image view unless the adapter is expanded.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupPostAdapter;
import com.cynefen.common.dialog.PicassoLoader;
import com.cynefen.common.url.UrlUtils;
import com.cynefen.mv_.group.view.GroupPostActionListener;
import com.cynefen.mv_.group.view.GroupPostListView;
import com.cynefen.mv_.model.dto.group.GroupPost;

public class SingleImageViewHolder extends GroupPostListViewHolder {

    public ImageView image;

    public SingleImageViewHolder(View itemView, GroupPostAdapter adapter, GroupPostActionListener clickListener,
                                 GroupPostListView longClickListener, String imageTag) {
        super(itemView, adapter, clickListener, longClickListener, imageTag);
        image = (ImageView) itemView.findViewById(R.id.iv_image);
        image.setOnClickListener(new SingleImageClickListener(this));
    }

    @Override
    public void bindPost(GroupPost post) {
        super.bindPost(post);
        // get(0) throws if the post has no images, so only posts with at least one image may be
        // bound here.
        String url = UrlUtils.resolveCvUrl(post.getImages().get(0).getThumbNailForList());

        // When the adapter is expanded, the image keeps whatever it last showed.
        if (!adapter.isExpanded()) {
            PicassoLoader.load(url)
                    .tag(imageTag)
                    .loadError(R.drawable.pic_loading_fail)
                    .loadResource(R.drawable.pic_loading)
                    .into(image);
        }
    }
}
