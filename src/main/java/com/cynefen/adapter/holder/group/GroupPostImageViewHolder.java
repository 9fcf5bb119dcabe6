/*
 * Shows one image of a post detail, sized from the display size given to the constructor, and
 * decides on each bind whether to load it at once or offer a click-to-load button. On a mobile
 * network while the app is in the foreground, it first fetches the image with the maybe-offline
 * flag on and reveals it only on success, showing the click-to-load view on failure. Otherwise,
 * and when that button is tapped, it loads with the flag off. A counter stamped on each bind lets
 * asynchronous callbacks ignore results meant for an item this recycled holder no longer shows.
 */
package com.cynefen.adapter.holder.group;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.image.ImageUrls;
import com.cynefen.g.settings.NetworkUtil;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostImageData;
import com.cynefen.ui.widget.image.AspectRatioConfig;

public class GroupPostImageViewHolder extends GroupPostViewHolder {
    public ImageView imageView;
    public ImageView clickToLoadView;

    private static final int horizontalPadding = CynefenApplication.getAppResources().getDimensionPixelSize(R.dimen.group_post_horizontal_padding);
    private float aspectRatio;
    private int contentWidth;
    private Point imageSize;
    private ImageClickListener imageListener;
    private int bindToken;

    public interface ImageClickListener {
        void onImageClick(ImageView iv, Image image);
    }

    public GroupPostImageViewHolder(View itemView, Point imageSize, ImageClickListener imageListener) {
        super(itemView);
        this.imageSize = imageSize;
        // Height over width of the given size: a 1080 by 720 size gives 720 / 1080 = 0.667; the
        // float cast keeps this from being integer division, which would give 0.
        this.aspectRatio = imageSize.y / (float) imageSize.x;
        // Width left after padding on both sides: with x = 1080 and a 32 pixel padding,
        // contentWidth is 1080 - 64 = 1016.
        contentWidth = this.imageSize.x - horizontalPadding * 2;
        this.imageListener = imageListener;
        imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        clickToLoadView = (ImageView) itemView.findViewById(R.id.iv_click_to_load);
    }

    @Override
    public void release() {

    }

    @Override
    public void bind(GroupPostData data) {
        // Both views start hidden so nothing from the previous item stays visible while the branch
        // below picks what to show.
        clickToLoadView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        final GroupPostImageData imageData = (GroupPostImageData) data;
        final String imageUrl = ImageUrls.resolveImageUrl(imageData.data.getThumbNailForDetail());
        // Each bind gets a new token; a callback whose token no longer equals bindToken belongs to
        // an older bind and returns without touching the views.
        final int token = ++bindToken;
        if (NetworkUtil.isMobileNetwork() && CynefenApplication.getInstance().isInForeground()) {
            // Only show the image if it can be fetched this way; otherwise offer click-to-load
            ImageLoader.loadPathMaybeOffline(imageUrl, true).fetch(new Callback() {
                @Override
                public void onSuccess() {
                    if (token != bindToken) {
                        return;
                    }
                    showImage();
                    loadImage(imageUrl, true, null);
                }

                @Override
                public void onError() {
                    if (token != bindToken) {
                        return;
                    }
                    showClickToLoad();
                }
            });
        } else {
            showImage();
            loadImage(imageUrl, false, null);
        }
        clickToLoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImage();
                loadImage(imageUrl, false, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        showClickToLoad();
                    }
                });

            }
        });
        // The listener hands over the Image of this bind, captured as a final local, together with
        // the view it is drawn in.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageListener.onImageClick(imageView, imageData.data);
            }
        });
    }

    private void showClickToLoad() {
        clickToLoadView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    private void showImage() {
        clickToLoadView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * The placeholder and error drawables cover the loading and failed states, and the
     * AspectRatioConfig transform receives the content width and the height-to-width ratio
     * computed in the constructor.
     */
    private void loadImage(String imageUrl, boolean maybeOffline, Callback loadCallback) {
        ImageLoader.loadPathMaybeOffline(imageUrl, maybeOffline).placeholder(R.drawable.pic_loading).error(R.drawable.pic_loading_fail).transform(new AspectRatioConfig(contentWidth, aspectRatio)).into(imageView, loadCallback);
    }

}
